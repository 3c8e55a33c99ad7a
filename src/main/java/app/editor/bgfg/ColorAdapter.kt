/*
 * Shows a list of TemplateInfo entries as circle-cropped thumbnails, each with a progress ring and
 * a subscription badge. The adapter's state is `items` and `selectedPosition`, and
 * `onBindViewHolder` reads both for every row. `setItems` replaces the list and rewrites each
 * entry's VIP flag first. Each row carries its holder as tag and shares one click listener. An
 * ImageLoadCallback writes load progress into its item and posts a refresh of its row. On a
 * successful load it passes the loaded SceneResource to `listener`.
 */
package app.editor.bgfg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.VipManager
import app.editor.resource.SceneResource
import app.resource.ResourceUtils.ImageLoadListener
import app.theme.store.TemplateInfo
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.widget.CustomCircleProgress
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class ColorAdapter(val context: Context) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
    class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(2131231141)
        val subscribeIcon: ImageView = itemView.findViewById(2131231154)
        val progressView: CustomCircleProgress = itemView.findViewById(2131230993)
    }

    /**
     * -1 means no row is selected, so no bind position matches it.
     */
    var selectedPosition = -1
    val items = mutableListOf<TemplateInfo>()
    /**
     * One options object is reused for every bind, so all thumbnails get the same circle crop.
     */
    val requestOptions = RequestOptions.bitmapTransform(CircleCrop()).apply { placeholder(2131558455) }
    /**
     * A single listener instance serves all rows; it reaches the row through the holder set as the
     * view's tag.
     */
    val itemClickListener = ItemClickListener(this)

    var listener: SelectionListener? = null

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun setItems(newItems: List<TemplateInfo>) {
        // The passed objects are changed in place: isVip stays true only while there is no
        // subscription, so an entry cleared here cannot turn true again on a later call. No notify
        // call is made, so the view shows the new list only after a later refresh.
        newItems.forEach { info ->
            val isVip = info.isVip
            info.isVip = isVip && !VipManager.isInSubscribe()
        }
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.thumbnailIconUrl).placeholder(2131558524).error(2131558523).apply(requestOptions).into(holder.icon)

        // A value strictly between 0 and 100 shows the ring on any row. Outside that range the
        // selected row shows a full ring, for example progress 0 draws 100, while other rows hide
        // the ring at 0.
        if (selectedPosition == position) {
            if (item.progress > 0.0f && item.progress < 100.0f) {
                holder.progressView.setProgress(item.progress)
                holder.progressView.setVisibility(View.VISIBLE)
            } else {
                holder.progressView.setProgress(100.0f)
                holder.progressView.setVisibility(View.VISIBLE)
            }
        } else {
            if (item.progress > 0.0f && item.progress < 100.0f) {
                holder.progressView.setProgress(item.progress)
                holder.progressView.setVisibility(View.VISIBLE)
            } else {
                holder.progressView.setProgress(0.0f)
                holder.progressView.setVisibility(View.INVISIBLE)
            }
        }

        if (item.isVip) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            holder.subscribeIcon.setVisibility(View.VISIBLE)
        } else {
            holder.subscribeIcon.setVisibility(View.INVISIBLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131427377, parent, false)
        val holder = ColorViewHolder(view)
        // The shared click listener gets the holder back from this tag.
        holder.itemView.tag = holder
        holder.itemView.setOnClickListener(itemClickListener)
        return holder
    }

    interface SelectionListener {
        fun onCleared()
        fun onItemSelected(item: SceneResource, position: Int, needSubscribe: Boolean)
    }

    /**
     * Each callback is tied to one item and the row position it was made for, and it refreshes
     * only that row.
     */
    class ImageLoadCallback(
        private val item: TemplateInfo,
        private val adapter: ColorAdapter,
        private val position: Int
    ) : ImageLoadListener {
        override fun onSuccess(resource: Any) {
            // 100 falls outside the in-progress range, so the selected row binds a full ring and
            // the other rows hide it.
            item.progress = 100.0f
            DebugUtils.post { adapter.notifyItemChanged(position) }
            
            if (resource is SceneResource) {
                // The position reported is the adapter's selectedPosition at the moment of
                // success, not the callback's own position.
                adapter.listener?.onItemSelected(resource, adapter.selectedPosition, item.isVip)
            }
        }

        override fun onError(error: String?) {
            // Resetting to 0 hides the ring on unselected rows; the selected row still binds a
            // full ring.
            item.progress = 0.0f
            DebugUtils.post { adapter.notifyItemChanged(position) }
        }

        override fun onProgress(progress: Int) {
            // Only values from 1 to 99 make the bind show this number on the ring.
            item.progress = progress.toFloat()
            DebugUtils.post { adapter.notifyItemChanged(position) }
        }
    }
}
