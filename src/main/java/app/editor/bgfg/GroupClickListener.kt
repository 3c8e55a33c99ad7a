/*
 * Moves an OptionAdapter's selection to the tapped row, rebinds all rows and tells the listener
 * which item was picked.
 */
package app.editor.bgfg

import android.view.View

class GroupClickListener(private val adapter: OptionAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = view.tag as OptionAdapter.OptionViewHolder
        adapter.selectedIndex = item.adapterPosition

        // A -1 position, meaning the holder is unbound, still rebinds, but no item is read or
        // reported.
        if (adapter.selectedIndex == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
            val currentItem = adapter.items[adapter.selectedIndex]
            adapter.listener?.onOptionClick(currentItem, adapter.selectedIndex)
        }
    }
}
