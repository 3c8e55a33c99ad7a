/*
 * Supplies the item list: a leading none entry, then, for each child of a FilterGroup, a header
 * row followed by its filtered TemplateInfo items. TemplateInfo rows bind a thumbnail, a VIP tag
 * and one of three states: selected, idle or download progress. Other rows use a plain dot layout.
 * Selection is held in selectedPosition and moved with setSelectedPosition, and download progress
 * is held in progressMap and pushed with updateProgress. Taps go through ThemeItemClickListener to
 * callback.
 */
package app.themestore.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.banner.VipManager
import app.common.AppContext
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupType
import app.theme.store.TemplateInfo
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.rect.CommonListItemView
import com.tortalia.cartoon.editor.widget.rect.ThemeResourceItemLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.concurrent.ConcurrentHashMap

/**
 * 主题资源列表适配器
 *
 * 用于展示主题资源列表，支持：
 * - 资源下载进度显示
 * - VIP标签显示
 * - 空资源项（取消选中）
 */
class ThemeItemAdapter(
    val context: Context,
    originalBitmap: Bitmap
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 主题资源项点击回调接口
     */
    fun interface ItemSelectCallback {
        /**
         * 资源项被选中时回调
         * @param themeId 主题ID
         * @param position 选中位置
         * @param data 资源数据
         * @param isVip 是否VIP资源
         */
        fun onItemSelected(themeId: Int, position: Int, data: String, isVip: Boolean)
    }

    var callback: ItemSelectCallback? = null  // 选择回调

    /**
     * Holds mixed types: TemplateInfo rows, including the none entry, and group entries, which
     * getItemViewType shows as TYPE_DOT.
     */
    val items = ArrayList<Any>()  // 列表数据（TemplateInfo或PasterItem）

    /**
     * Positions match FilterPanelHelper.itemIdToPosition because both count rows the same way.
     */
    val itemPositions = HashMap<Int, Int>()  // 主题ID -> 列表位置映射

    /**
     * A ConcurrentHashMap, so writes and reads from different threads do not corrupt it. An entry
     * means a download is in progress, and a value of 100 is removed at the next bind.
     */
    val progressMap = ConcurrentHashMap<Int, Int>()  // 主题ID -> 下载进度映射

    var selectedPosition = -1  // 当前选中位置

    /**
     * Written inside the block that ThemeItemClickListener posts.
     */
    @Volatile
    var clickedPosition = -1  // 当前点击位置

    /**
     * Read once at construction. FilterPanelHelper.setVipUnlocked updates it and rebinds every
     * row.
     */
    var vipUnlocked = VipManager.isInSubscribe()  // VIP是否已解锁

    class DotViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val dot: View = itemView.findViewById<View>(R.id.v_dot)!!  // 提示点视图
    }

    /**
     * 设置选中位置
     * @param currentPosition 当前选中位置
     * @param newPosition 新选中位置
     */
    fun setSelectedPosition(currentPosition: Int, newPosition: Int) {
        // -1 means nothing was selected, so there is no old row to refresh.
        if (currentPosition != -1) {
            notifyItemChanged(currentPosition)
        }
        notifyItemChanged(newPosition)
        // Set after the notifications because they only schedule a rebind, and that rebind reads
        // the new value.
        selectedPosition = newPosition
    }

    /**
     * 设置数据源
     * @param data 分组数据
     */
    fun setData(data: FilterGroup) {
        items.clear()
        items.add(
            TemplateInfo(
                itemType = FilterGroupType.NONE,
                id = -1,
                name = AppContext.getApplication().getString(R.string.none),
                title = AppContext.getApplication().getString(R.string.none),
                isVip = false,
                thumbnailIconUrl = "",
                thumbnailBannerUrl = "",
                resourceUrl = "",
                progress = 0f,
                extra = ""
            )
        )
        // Example: one group with items 7 and 9 gives rows none 0, header 1, item 7 at 2 and item
        // 9 at 3, so the map is {-1:0, 7:2, 9:3}.
        itemPositions[-1] = 0
        // k is also bumped for header rows, so headers take a position but get no map entry. A
        // repeated id keeps its later position, and keys from an earlier call stay.
        var k = 0
        for (subGroup in data.children) {
            k++
            items.add(subGroup)
            for (item in subGroup.filteredChildren) {
                k++
                items.add(item)
                itemPositions[item.id] = k
            }
        }
    }

    fun updateProgress(themeId: Int, progress: Int) {
        progressMap[themeId] = progress
        // An id with no row only records its progress.
        itemPositions[themeId]?.let { position ->
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only TemplateInfo rows get the item layout. Everything else, here the group entries,
        // gets TYPE_DOT.
        return if (items[position] is TemplateInfo) {
            TYPE_ITEM
        } else {
            TYPE_DOT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThemeItemViewHolder) {
            val itemData = items[position] as TemplateInfo
            holder.icon.setNoneType(itemData.id == -1)
            // The none entry never loads a thumbnail or shows a VIP tag; it is drawn only as
            // selected or idle.
            if (itemData.id == -1) {
                holder.vipTag.visibility = View.GONE
                if (position == selectedPosition) {
                    holder.icon.setState(CommonListItemView.ItemState.SELECTED)
                } else {
                    holder.icon.setState(CommonListItemView.ItemState.IDLE)
                }
            } else {
                // 缩略图加载，圆角为13dp
                Glide.with(context)
                    .load(itemData.thumbnailIconUrl)
                    .placeholder(2131558524)
                    .error(2131558523)
                    .transform(
                        RoundedCorners((13 * AppContext.getApplication().resources.displayMetrics.density + 0.5f).toInt()))
                    .into(holder.icon.itemImage)
                // When progress is recorded, a value below 100 shows the progress state, and
                // exactly 100 drops the entry so the block below draws the row as selected or
                // idle. Example: 40 shows progress 40, and a later update to 100 returns the row
                // to normal.
                val progress = progressMap[itemData.id]
                if (progress != null) {
                    if (!vipUnlocked && itemData.isVip) {
                        holder.vipTag.visibility = View.VISIBLE
                    } else {
                        holder.vipTag.visibility = View.GONE
                    }
                    if (progress != 100) {
                        holder.icon.setState(CommonListItemView.ItemState.PROGRESS)
                        holder.icon.setCurrentProgress(progress)
                    } else {
                        progressMap.remove(itemData.id)
                    }
                }
                // Reached when there is no entry, or right after a finished download's entry was
                // removed.
                if (progressMap[itemData.id] == null) {
                    if (position == selectedPosition) {
                        if (!vipUnlocked && itemData.isVip) {
                            holder.vipTag.visibility = View.VISIBLE
                        } else {
                            holder.vipTag.visibility = View.GONE
                        }
                        holder.icon.setState(CommonListItemView.ItemState.SELECTED)
                    } else {
                        if (!vipUnlocked && itemData.isVip) {
                            holder.vipTag.visibility = View.VISIBLE
                        } else {
                            holder.vipTag.visibility = View.GONE
                        }
                        holder.icon.setState(CommonListItemView.ItemState.IDLE)
                    }
                }
            }
            // A new listener is created on each bind and captures this bind's position and item,
            // so it stays correct after a row is reused.
            holder.root.setOnClickListener(
                ThemeItemClickListener(
                    this,
                    position,
                    itemData
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Header rows get the dot layout, with the holder as the view's tag and no click listener.
        return if (viewType == TYPE_DOT) {
            DotViewHolder(inflater.inflate(2131427402, parent, false)).also {
                it.itemView.tag = it
                it.itemView.setOnClickListener(null)
            }
        } else {
            ThemeItemViewHolder(
                inflater.inflate(2131427401, parent, false)
            )
        }
    }

    class ThemeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ThemeResourceItemLayout = itemView.findViewById<ThemeResourceItemLayout>(R.id.iv_icon)!!
        val vipTag: ImageView = itemView.findViewById<ImageView>(R.id.img_vip_tag)!!
        val root: View = itemView
    }

    companion object {
        private const val TYPE_DOT = 1
        private const val TYPE_ITEM = 0
    }
}
