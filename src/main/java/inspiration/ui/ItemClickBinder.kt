/*
 * On click, reports its fixed item to the adapter's current listener, if one is set.
 */
package inspiration.ui

import android.view.View
import app.inspirations.model.StyleSource

class ItemClickBinder(private val adapter: InspirationAdapter, private val item: StyleSource) :
  View.OnClickListener {
  override fun onClick(v: View) {
    adapter.listener?.onItemClick(
      item
    )
  }
}
