/*
 * Lists one group's TemplateInfo stickers as round thumbnails, each with a download ring and a VIP
 * badge. Every row shares one click listener, which finds its holder through the view tag and
 * calls loadPaster. loadPaster asks ResourceUtils for the resource, and a PasterLoadCallback
 * writes progress back into the TemplateInfo and notifies that row. After a successful load, that
 * callback also hands a PasterResource to the listener.
 */
package app.editor.paster

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.VipManager
import app.editor.resource.PasterResource
import app.resource.ResourceUtils
import app.theme.store.TemplateInfo
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.CustomCircleProgress
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GroupItemAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; when null, taps still load stickers but no one is told.
     */
    var listener: OnPasterSelectedListener? = null
    val items = mutableListOf<TemplateInfo>()

    /**
     * Built once and reused on every bind, so all thumbnails get the same circle crop.
     */
    val bitmapOptions: RequestOptions = RequestOptions.bitmapTransform(CircleCrop()).apply {
        placeholder(R.mipmap.edit_bg_color_0)
    }

    // Adapter position of the last clicked item, -1 when none
    var selectedPosition: Int = -1

    // For Manage the clicks
    val clickListener: View.OnClickListener = PasterAdapterClickListener(this)

    /**
     * position must be a valid index into items; progress callbacks later notify this same
     * position.
     */
    fun loadPaster(position: Int) {
        val templateInfo = items[position]
        ResourceUtils.getResourceById(templateInfo.id, PasterLoadCallback(templateInfo, this, position))
    }


    /**
     * isVip is rewritten on the caller's own objects, so a flag cleared here while subscribed
     * stays false on them. The view is not notified, so callers must refresh it.
     */
    fun setItems(items: List<TemplateInfo>) {
        this.items.clear()
        items.forEach {
            it.isVip = it.isVip && !VipManager.isInSubscribe()
        }
        this.items.addAll(items)
    }


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // From list holder update current sticker item
        val sticker = holder as GroupItemAdapter.PasterViewHolder
        val templateInfo = items[position]
        // Round thumbnail icon
        Glide.with(context)
                .load(templateInfo.thumbnailIconUrl)
                .placeholder(2131558524)
                .error(2131558523)
                .apply(bitmapOptions)
                .into(sticker.icon)

        // The ring shows only while a download is running: 45 shows it, while 0 (not started or
        // failed) and 100 (done) hide it.
        sticker.downloadProgress.progress = templateInfo.progress
        sticker.downloadProgress.visibility = if (templateInfo.progress > 0
            && templateInfo.progress < 100
        ) View.VISIBLE else View.GONE
        // INVISIBLE keeps the badge's space, so rows line up whether or not they are VIP.
        sticker.memberBadge.visibility = if (templateInfo.isVip) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewItem = LayoutInflater.from(parent.context).inflate(R.layout.editor_sticker_item, parent, false)

        val shapeHolder = GroupItemAdapter.PasterViewHolder(viewItem)
        // The shared click listener reads this tag to get the holder and its adapter position.
        shapeHolder.itemView.tag = shapeHolder
        shapeHolder.itemView.setOnClickListener(clickListener)

        return shapeHolder
    }

    class PasterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.view_icon)
        val memberBadge: ImageView = itemView.findViewById(R.id.view_member)
        val downloadProgress: CustomCircleProgress = itemView.findViewById(R.id.download_progress)
    }

    /**
     * onPasterClicked fires on every tap before loading starts. onPasterLoaded comes later through
     * DebugUtils.post, with the row position and VIP flag.
     */
    interface OnPasterSelectedListener {
        fun onPasterLoaded(resource: PasterResource, adapterPosition: Int, isVip: Boolean)
        fun onPasterClicked()
    }
}
