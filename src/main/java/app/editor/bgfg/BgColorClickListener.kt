/*
 * Handles a swatch tap: it clears the old choice through the listener, moves the selection to the
 * tapped row, decodes that row's bgColor resource into sceneInfo.bgBitmap and then reports the new
 * choice.
 */
package app.editor.bgfg

import android.graphics.BitmapFactory
import android.view.View

class BgColorClickListener(private val adapter: BackgroundColorAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        // The clear goes out before the position is read, so listeners get it even when the same
        // row is tapped again.
        adapter.listener?.onSelectionCleared()

        val item = view.tag as BackgroundColorAdapter.ColorViewHolder

        adapter.selectedPosition = item.adapterPosition
        adapter.notifyDataSetChanged()

        val position = adapter.selectedPosition
        // adapterPosition is -1 while the holder has no bound position; then nothing is decoded or
        // reported.
        if (position != -1) {
            val resource = adapter.items[position]
            val sceneInfo = resource.sceneInfo

            if (sceneInfo != null) {
                sceneInfo.bgBitmap = BitmapFactory.decodeResource(adapter.context.resources, sceneInfo.bgColor)
            }

            adapter.listener?.onColorSelected(resource, adapter.selectedPosition)
        }
    }
}
