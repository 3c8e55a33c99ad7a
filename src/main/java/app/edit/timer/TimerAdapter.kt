/*
 * Feeds a RecyclerView with age items, inflating a placeholder row for items whose icon is -101
 * and an image row for the rest. Callers fill items directly and call refreshSelection to move the
 * highlight. Binding then marks the row at selectedPosition as selected and every other row as
 * idle. Each bound image row gets a PositionClickListener that reports clicks through
 * itemClickListener.
 */
package app.edit.timer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext
import editor.item.AgeItem
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.rect.CommonListItemView.ItemState
import com.tortalia.cartoon.editor.widget.rect.ThemeResourceItemLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class TimerAdapter constructor(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: AgeItem, position: Int)
    }

    companion object {
        private const val TYPE_PLACEHOLDER = 1
    }

    var itemClickListener: ItemClickListener? = null
    val items: MutableList<AgeItem> = ArrayList()

    /**
     * NO_POSITION means no row is highlighted yet; only refreshSelection changes it.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    /**
     * Read once when the adapter is built; later changes show only on rows bound afterwards.
     */
    var hideVipTag: Boolean = VipManager.isInSubscribe()

    /**
     * Both rows are invalidated so their highlight is redrawn, skipping oldPosition when it is
     * NO_POSITION. Assigning selectedPosition after the notifications still works because the
     * rebind happens in a later layout pass.
     */
    fun refreshSelection(oldPosition: Int, newPosition: Int) {
        if (oldPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPosition)
        }
        notifyItemChanged(newPosition)
        selectedPosition = newPosition
    }

    override fun getItemCount(): Int = items.size

    /**
     * e.g. an item with icon -101 gets type 1 and the placeholder layout; any other icon gets type
     * 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].icon == -101) TYPE_PLACEHOLDER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PLACEHOLDER) {
            PlaceholderViewHolder(inflater.inflate(R.layout.item_adjustable_layout_placeholder, parent, false))
        } else {
            ThemeViewHolder(inflater.inflate(R.layout.item_adjustable_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have nothing to bind and get no click listener.
        if (holder !is ThemeViewHolder) return
        val item = items[position]
        // A null itemType marks a "none" entry, which loads no image and never shows the VIP
        // badge, only the selection state.
        holder.themeLayout.setNoneType(item.itemType == null)

        if (item.itemType == null) {
            holder.vipTag.visibility = View.GONE
            if (position == selectedPosition) {
                holder.themeLayout.setState(ItemState.SELECTED)
            } else {
                holder.themeLayout.setState(ItemState.IDLE)
            }
        } else {
            Glide.with(context)
                .load(item.icon)
                .placeholder(2131558524)
                .error(2131558523)
                .optionalTransform(RoundedCorners((AppContext.getApp().resources.displayMetrics.density * 13.0f + 0.5f).toInt()))
                .into(holder.themeLayout.itemImage)

            // The badge shows only for VIP items while hideVipTag is false.
            holder.vipTag.visibility = if (!hideVipTag && item.isVip) View.VISIBLE else View.GONE

            if (position == selectedPosition) {
                holder.themeLayout.setState(ItemState.SELECTED)
            } else {
                holder.themeLayout.setState(ItemState.IDLE)
            }
        }

        // A new listener is made on each bind because it captures this position, so a rebound row
        // reports its current position.
        holder.root.setOnClickListener(
            PositionClickListener(this@TimerAdapter, position)
        )
    }

    class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val themeLayout: ThemeResourceItemLayout = itemView.findViewById(R.id.iv_icon)
        val vipTag: ImageView = itemView.findViewById(R.id.img_vip_tag)
        val root: View = itemView
    }

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
