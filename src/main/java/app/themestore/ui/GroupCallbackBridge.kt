/*
 * Turns a tag tap into two scrolls. The tag list moves to the tapped tag, and the item list moves
 * to that group's header row, looked up in groupToPosition.
 */
package app.themestore.ui

class GroupCallbackBridge(
    private val controller: FilterPanelHelper
) : FilterItemProvider.GroupSelectListener {
    override fun onGroupSelected(groupId: Int, position: Int) {
        controller.groupRecyclerView.smoothScrollToPosition(position)
        controller.groupToPosition[position]?.let { itemPosition ->
            controller.itemRecyclerView.smoothScrollToPosition(itemPosition)
        }
    }
}
