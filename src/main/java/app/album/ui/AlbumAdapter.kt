/*
 * Shows album photos in a grid with one fixed leading cell, so the grid has items.size + 1 cells.
 * Cell 0 shows only the camera icon, and cell n shows items[n - 1], loaded by Glide. Each bind
 * attaches a new ItemClickListener that holds the bound position and this adapter. On click, that
 * listener maps the position back to an item and calls listener.
 */
package app.album.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.model.AlbumItem
import com.bumptech.glide.Glide
import app.common.AppContext
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AlbumAdapter(var items: List<AlbumItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Clicks are dropped while this is null, because ItemClickListener calls it with a safe call.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        /**
         * item is null for position 0 and items[position - 1] for any other position.
         */
        fun onItemClick(position: Int, item: AlbumItem?)
    }

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView.findViewById(R.id.item_root)
        val cameraIcon: ImageView = itemView.findViewById(R.id.iv_camera)
        val photoView: ImageView = itemView.findViewById(R.id.iv_photo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(AppContext.getInstance()).inflate(2131427425, parent, false)
        return AlbumViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The extra cell is the camera entry, so an empty items list still shows one cell.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlbumViewHolder
        // Position 0 is the camera entry; photos start at position 1
        val isFirst = position == 0
        viewHolder.itemRoot.setBackgroundColor(Color.parseColor(if (isFirst) "#05FFDD" else "#212121"))
        viewHolder.cameraIcon.visibility = if (isFirst) View.VISIBLE else View.GONE
        // INVISIBLE, unlike GONE, keeps the photo view's space in the layout of the camera cell.
        viewHolder.photoView.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
        if (!isFirst) {
            // The index shifts by one because of the camera cell, so position 1 shows items[0].
            val item = items[position - 1]
            // DATA disk caching stores the source bytes rather than the resized result, and the
            // size override reads the view's current width and height.
            Glide.with(AppContext.getInstance()).load(item.uri).placeholder(2131558524).error(2131558523).override(viewHolder.photoView.width, viewHolder.photoView.height).diskCacheStrategy(DiskCacheStrategy.DATA).into(viewHolder.photoView)
        }
        // The position is fixed at bind time; for example, a click on cell 3 reports items[2].
        viewHolder.itemView.setOnClickListener(ItemClickListener(position, this))
    }
}
