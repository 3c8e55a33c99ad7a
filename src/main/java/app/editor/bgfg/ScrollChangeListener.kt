/*
 * Watches the horizontal scroll view. Unless a scroll lock is active, it checks every recorded
 * group edge against the new scrollX so the fragment can tell which group is on screen.
 */
package app.editor.bgfg

import android.view.View

class ScrollChangeListener(private val fragment: SceneFragment) : View.OnScrollChangeListener {

    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // While isScrolling is true, scroll events are ignored; the ClearScrollLock tasks set it
        // back to false.
        if (!fragment.isScrolling) {
            // Entries 0 and 1 map to firstList and secondList, and entry n ≥ 2 maps to
            // groupRecyclerViews[n − 2]. The entry index is passed on as the group number.
            for (index in fragment.selectedIndexes.indices) {
                when (index) {
                    0 -> {
                        val offset = fragment.selectedIndexes[index]
                        fragment.checkGroupInScreen(scrollX, offset, fragment.binding.firstList, 0)
                    }
                    1 -> {
                        val offset = fragment.selectedIndexes[index]
                        fragment.checkGroupInScreen(scrollX, offset, fragment.binding.secondList, 1)
                    }
                    else -> {
                        val offset = fragment.selectedIndexes[index]
                        fragment.checkGroupInScreen(scrollX, offset, fragment.groupRecyclerViews[index - 2], index)
                    }
                }
            }
        }
    }
}
