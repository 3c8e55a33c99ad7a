/*
 * Looks up the stored index pair for one resource id and selects that item in the fragment,
 * passing the sticker index before the subgroup index, with both falling back to 0 when no pair is
 * stored.
 */
package app.editor.paster


class ApplyResourceSizeAction(
    private val fragment: PasterFragment,
    private val resourceId: Int
) : () -> Unit {

  override fun invoke() {
    val size = fragment.viewModel
        .stickerPositions.get(resourceId)
    val subGroupIndex = size?.first ?: 0
    val stickerIndex = size?.second ?: 0
    PasterFragment.selectItem(
        fragment,
        stickerIndex,
        subGroupIndex)
  }
}
