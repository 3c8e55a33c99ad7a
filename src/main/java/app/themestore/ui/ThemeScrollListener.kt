/*
 * Keeps the tag selection following the item list while the user scrolls it. onScrollStateChanged
 * sets the shared flag when a drag starts and clears it when the list is idle. onScrolled does
 * nothing while the flag is false, so smooth scrolls started from an idle list move no tags.
 */
package app.themestore.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LogUtils
import kotlin.jvm.internal.Ref

class ThemeScrollListener(
    private val isDragging: Ref.BooleanRef,
    private val controller: FilterPanelHelper
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                LogUtils.logChunked("RectItemHelper", "idle")
                isDragging.element = false
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                LogUtils.logChunked("RectItemHelper", "dragging")
                isDragging.element = true
            }

            // Settling leaves the flag unchanged, so a fling that follows a drag still updates the
            // tags.
            RecyclerView.SCROLL_STATE_SETTLING -> {
                LogUtils.logChunked("RectItemHelper", "setting")
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!isDragging.element) {
            return
        }
        // The edge in the scroll direction decides: moving right (dx > 0) reads the last visible
        // row, otherwise the first.
        val visiblePosition = if (dx > 0) {
            (controller.itemRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        } else {
            (controller.itemRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }

        // Returns null for the none row and for header rows, which then change nothing. Example:
        // dragging right, with the last visible row an item of group 1 while tag 0 is selected,
        // scrolls the tag list to 1 and highlights it.
        val groupPosition = controller.positionToGroup[visiblePosition]
        if (groupPosition == null || controller.groupAdapter.selectedGroup != groupPosition) {
            groupPosition?.let {
                controller.groupRecyclerView.smoothScrollToPosition(it)
                controller.groupAdapter.setSelectedGroup(it)
            }
        }
    }
}
