/*
 * Forwards every item tap to the helper's selectListener. Only for the none entry (id -1) does it
 * change selection itself. It selects the tapped row, refreshes the old tag and sets selectedGroup
 * to -1, so no tag stays highlighted.
 */
package app.themestore.ui

class ItemCallbackBridge(
    private val controller: FilterPanelHelper
) : ThemeItemAdapter.ItemSelectCallback {
    override fun onItemSelected(themeId: Int, position: Int, extra: String, isVip: Boolean) {
        controller.selectListener?.onThemeSelected(themeId, position, extra, isVip)
        if (themeId == -1) {
            controller.itemAdapter.setSelectedPosition(
                controller.itemAdapter.selectedPosition,
                position
            )
            if (controller.groupAdapter.selectedGroup != -1) {
                controller.groupAdapter.notifyItemChanged(controller.groupAdapter.selectedGroup)
            }
            controller.groupAdapter.notifyItemChanged(themeId)
            controller.groupAdapter.selectedGroup = themeId
        }
    }
}
