/*
 * On click, maps the stored position to null for position 0, or to items[position - 1] otherwise,
 * and passes both to the adapter's listener if one is set.
 */
package app.album.ui

import android.view.View
import com.tortalia.cartoon.editor.album.model.AlbumItem

class ItemClickListener(val position: Int, val adapter: AlbumAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val item = if (position == 0) null else adapter.items[position - 1]
        adapter.listener?.onItemClick(position, item)
    }
}
