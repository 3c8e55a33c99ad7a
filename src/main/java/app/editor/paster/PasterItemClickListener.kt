/*
 * Handles taps on group titles. It stores the holder's adapter position as the selected index and
 * refreshes the adapter, then passes the group and index to the listener.
 */
package app.editor.paster

import android.view.View
import app.theme.store.PasterGroupInfo

class PasterItemClickListener(private val adapter: PasterAdapter) :
    View.OnClickListener {

  override fun onClick(v: View?) {
    val titleViewHolder = v?.tag as PasterAdapter.TitleViewHolder
    adapter.selectedIndex = titleViewHolder.adapterPosition
    // -1 means the holder is no longer bound, so the highlight is cleared and no callback is made.
    if (adapter.selectedIndex == -1) {
      adapter.notifyDataSetChanged()
      return
    }
    adapter.notifyDataSetChanged()
    val data: PasterGroupInfo = adapter.items[adapter.selectedIndex]
    adapter.listener?.onItemSelected(data, adapter.selectedIndex)
  }
}
