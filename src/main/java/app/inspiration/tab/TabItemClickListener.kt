/*
 * Handles a tab click by marking as selected every group whose name matches the clicked one and
 * clearing the rest. It then redraws the whole list and notifies selectListener.
 */
package app.inspiration.tab

import android.view.View
import app.inspirations.model.InspirationGroup

class TabItemClickListener(
  private val adapter: InspirationTabAdapter,
  private val item: InspirationGroup,
) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.apply {
      val targetItem = item
      items?.forEach { it.isSelect = it.name == targetItem.name }
      notifyDataSetChanged()
      selectListener?.onItemSelected(targetItem)
    }
  }
}
