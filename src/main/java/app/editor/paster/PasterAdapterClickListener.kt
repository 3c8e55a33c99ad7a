/*
 * Handles sticker row taps. It tells the listener first, then takes the holder from the view tag
 * and records its adapter position. It loads that sticker unless the position is -1, which is what
 * a holder no longer bound reports.
 */
package app.editor.paster

import android.view.View

class PasterAdapterClickListener(
    private val adapter: GroupItemAdapter) : View.OnClickListener {

  override fun onClick(v: View?) {
    adapter.listener?.onPasterClicked()
    val pasterViewHolder = v!!.tag as GroupItemAdapter.PasterViewHolder
    adapter.selectedPosition = pasterViewHolder.adapterPosition
    if (adapter.selectedPosition != -1) {
      adapter.loadPaster(adapter.selectedPosition)
    }
  }
}
