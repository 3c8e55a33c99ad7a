/*
 * Handles a tap on a ColorAdapter row. It clears the old choice through the listener, redraws the
 * previously selected row, stores the new position and asks ResourceUtils to load that item, with
 * ColorAdapter.ImageLoadCallback receiving the result.
 */
package app.editor.bgfg

import android.view.View
import app.resource.ResourceUtils

class ItemClickListener(private val adapter: ColorAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener?.onCleared()
        val item = view.tag as ColorAdapter.ColorViewHolder
        val previousPosition = adapter.selectedPosition

        if (previousPosition != -1) {
            // Only the old row is refreshed here, so its selection mark can be redrawn.
            adapter.notifyItemChanged(previousPosition)
        }

        adapter.selectedPosition = item.adapterPosition

        val position = item.adapterPosition
        val selected = adapter.selectedPosition
        // An unbound holder gives -1, and then no load starts.
        if (selected != -1) {
            val resource = adapter.items[selected]
            ResourceUtils.getResourceById(
                resource.id,
                ColorAdapter.ImageLoadCallback(resource, adapter, position)
            )
        }
    }
}
