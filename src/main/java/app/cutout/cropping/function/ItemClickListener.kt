/*
 * Sends row clicks to the adapter's itemListener. It reads the holder from the view tag, ignores
 * clicks with no adapter position and passes the current item and its position.
 */
package app.cutout.cropping.function

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(val adapter: FunctionListAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewHolder = view.tag as FunctionListAdapter.ViewHolder
        val pos = viewHolder.adapterPosition
        if (pos == RecyclerView.NO_POSITION)
            return

        val item = adapter.items[pos]

        adapter.itemListener?.onItemClick(
            item,
            pos
        )
    }
}
