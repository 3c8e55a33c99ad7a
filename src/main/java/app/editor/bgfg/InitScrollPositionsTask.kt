/*
 * Prepares the scene picker once the lists are laid out. It first records the running left edges
 * of the lists inside the horizontal scroll view in fragment.selectedIndexes, which
 * ScrollChangeListener later compares with scrollX. It then looks up the resource for the
 * remembered group and item, and restores the theme selection, the item selection and both scroll
 * positions.
 */
package app.editor.bgfg

import app.common.AppContext
import app.resource.ResourceUtils

class InitScrollPositionsTask(private val fragment: SceneFragment) : Runnable {

    override fun run() {
        // The edges are rebuilt only when the count is not groupRecyclerViews.size + 2, because
        // the loop below adds one entry per iteration from 0 through size + 1.
        if (fragment.selectedIndexes.size != fragment.groupRecyclerViews.size + 2) {
            fragment.selectedIndexes.clear()
            var accumulatedScroll = 0
            val totalIterations = fragment.groupRecyclerViews.size + 1

            // Cumulative left offsets of each list inside the horizontal scroll view
            for (iteration in 0..totalIterations) {
                when {
                    iteration == 0 -> {
                        // Converts 64dp to pixels with rounding: at density 2.75, 176 + 0.5
                        // truncates to 176. If firstList is 300 wide and secondList 400, the
                        // entries become 176, 476 and 876.
                        accumulatedScroll += (AppContext.get().resources.displayMetrics.density * 64 + 0.5f).toInt()
                        fragment.selectedIndexes.add(accumulatedScroll)
                    }
                    iteration == 1 -> {
                        accumulatedScroll += fragment.binding.firstList.width
                        fragment.selectedIndexes.add(accumulatedScroll)
                    }
                    iteration == 2 -> {
                        accumulatedScroll += fragment.binding.secondList.width
                        fragment.selectedIndexes.add(accumulatedScroll)
                    }
                    iteration > 2 -> {
                        // Group lists start at iteration 3, so groupRecyclerViews index 0 pairs
                        // with iteration 3.
                        accumulatedScroll += fragment.groupRecyclerViews[iteration - 3].width
                        fragment.selectedIndexes.add(accumulatedScroll)
                    }
                }
            }
        }

        val viewModel = fragment.viewModel
        // The key is the (group, item) pair; a missing key gives null, which becomes id -1 below.
        val sceneId = viewModel.nameByPosition[Pair(fragment.tempGroupPosition, fragment.selectedPosition)]

        try {
            // If the stored id is not numeric, toInt throws, and the catch looks the id up in the
            // view model's colors and gradients by resourceId instead.
            val resourceId = sceneId?.toInt() ?: -1
            ResourceUtils.getResourceById(resourceId, ImageLoadCallback(fragment))
        } catch (e: Exception) {
            fragment.pendingResource = (viewModel.colors + viewModel.gradients).find { it.resourceId == sceneId }
        }

        // Theme, item selection and scrolling are all restored from the same tempGroupPosition and
        // selectedPosition.
        fragment.themeAdapter.selectedIndex = fragment.tempGroupPosition
        fragment.themeAdapter.notifyDataSetChanged()
        fragment.updateAdapterSelection(fragment.tempGroupPosition, fragment.selectedPosition)
        fragment.scrollToGroup(fragment.tempGroupPosition)
        fragment.scrollToItem(fragment.tempGroupPosition, fragment.selectedPosition, true)
    }
}
