/*
 * Links a horizontal list of theme items to a horizontal list of group tags, both built from the
 * same FilterGroup. The constructor computes three position maps that follow ThemeItemAdapter's
 * row layout: a none entry at 0, then each group header followed by its items. It then wires both
 * adapters, a scroll listener and two callback bridges. Dragging the item list moves the tag
 * selection, and a tag tap scrolls the item list to that group's header. selectItemId and
 * selectItemPosition drive both lists from outside, and item taps are reported through
 * selectListener.
 */
package app.themestore.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.theme.store.FilterGroup
import com.tortalia.cartoon.editor.widget.rect.CenterLayoutManager
import kotlin.jvm.internal.Ref

/**
 * 主题资源面板控制器
 *
 * 核心职责：
 * 1. 建立Group数据到RecyclerView位置的映射关系
 * 2. 管理主列表（主题项）和分组列表（分类标签）的联动
 * 3. 处理列表滚动时自动更新分组选中状态
 * 4. 处理分组点击时自动滚动到对应主题项
 *
 * @param context Android上下文
 * @param themeStoreGroup 主题资源分组根节点
 * @param itemAdapter 主题项适配器
 * @param groupAdapter 分组标签适配器
 * @param itemRecyclerView 主题项列表
 * @param groupRecyclerView 分组标签列表
 */
class FilterPanelHelper(
    context: Context,
    themeStoreGroup: FilterGroup,
    val itemAdapter: ThemeItemAdapter,
    val groupAdapter: FilterItemProvider,
    val itemRecyclerView: RecyclerView,
    val groupRecyclerView: RecyclerView
) {

    /**
     * 资源选择回调接口
     */
    fun interface FilterSelectListener {
        /**
         * 资源项选中回调
         * @param themeId 主题ID
         * @param position 列表位置
         * @param data 资源数据
         * @param isVip 是否VIP资源
         */
        fun onThemeSelected(themeId: Int, position: Int, data: String, isVip: Boolean)
    }

    internal var selectListener: FilterSelectListener? = null  // 选择事件监听器

    // 位置映射表
    val groupToPosition = HashMap<Int, Int>()      // 分组位置 -> 主列表位置
    /**
     * Holds only item rows. The none row at 0 and the group header rows have no key, so lookups
     * for them return null.
     */
    val positionToGroup = HashMap<Int, Int>()      // 主列表位置 -> 分组位置
    /**
     * Uses the same row counting as ThemeItemAdapter.itemPositions. -1 maps to the none row at 0.
     */
    val itemIdToPosition = HashMap<Int, Int>()    // 主题ID -> 列表位置

    /**
     * Mirrors ThemeItemAdapter.setData: group 0 with two items gives groupToPosition {0:1},
     * positionToGroup {2:0, 3:0}, and group 1's header at 4.
     */
    init {
        // 初始化空项（取消选中）映射
        itemIdToPosition[-1] = 0

        // 遍历分组数据，建立位置映射关系
        var currentPos = 0      // 主列表当前位置
        var groupIndex = 0      // 分组索引
        for (groupItem in themeStoreGroup.children) {
            // 分组标题在主列表中的位置
            groupToPosition[groupIndex] = ++currentPos

            for (titem in groupItem.filteredChildren) {
                positionToGroup[++currentPos] = groupIndex           // 主题项位置 -> 所属分组
                itemIdToPosition[titem.id] = currentPos               // 主题ID -> 列表位置
            }

            groupIndex++
        }

        // 初始化主列表
        itemRecyclerView.layoutManager = CenterLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        itemRecyclerView.addItemDecoration(SpacingItemDecoration())  // 添加间距装饰
        // Fills the rows before the adapter is attached, so the first layout already sees them.
        itemAdapter.setData(themeStoreGroup)
        itemRecyclerView.adapter = itemAdapter

        // 初始化分组标签列表
        groupRecyclerView.layoutManager = CenterLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        groupAdapter.setData(themeStoreGroup)
        groupRecyclerView.adapter = groupAdapter

        (itemRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (groupRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Shared only with ThemeScrollListener. It is true from the start of a user drag until the
        // list is idle again, so smooth scrolls started from an idle list do not move the tag
        // selection.
        val isUserScrolling = Ref.BooleanRef()

        itemRecyclerView.addOnScrollListener(ThemeScrollListener(isUserScrolling, this))

        // The callbacks are set last, once both lists and all maps are ready.
        itemAdapter.callback = ItemCallbackBridge(this)

        groupAdapter.listener = GroupCallbackBridge(this)

    }

    fun setSelectListener(listener: FilterSelectListener) {
        selectListener = listener
    }

    fun selectItemPosition(position: Int) {
        // Only the item selection changes here; the item list is not scrolled. A header or none
        // position leaves the tag selection as it was.
        itemAdapter.setSelectedPosition(itemAdapter.selectedPosition, position)
        positionToGroup[position]?.let { groupPosition ->
            groupAdapter.setSelectedGroup(groupPosition)
            groupRecyclerView.smoothScrollToPosition(groupPosition)
        }
    }

    /**
     * A null themeId clears the item selection, and an id missing from itemPositions also selects
     * -1. Example: -1 selects the none row at 0, and the else branch below clears the tag
     * selection.
     */
    fun selectItemId(themeId: Int?) {
        if (themeId == null) {
            itemAdapter.setSelectedPosition(itemAdapter.selectedPosition, -1)
        } else {
            itemAdapter.setSelectedPosition(itemAdapter.selectedPosition, itemAdapter.itemPositions[themeId] ?: -1)
        }

        if (themeId != null && themeId != -1) {
            // An id that is not -1 but has no position scrolls nothing and leaves the tag
            // selection unchanged.
            itemIdToPosition[themeId]?.let { position ->
                itemRecyclerView.smoothScrollToPosition(position)
                positionToGroup[position]?.let { gIndex ->
                    groupRecyclerView.smoothScrollToPosition(gIndex)
                    groupAdapter.setSelectedGroup(gIndex)
                }
            }
        } else {
            groupAdapter.setSelectedGroup(-1)
        }
    }

    /**
     * 刷新指定主题项
     * @param themeId 主题ID（null时不处理）
     */
    fun refreshItem(themeId: Int?) {
        if (themeId != null) {
            itemIdToPosition[themeId]?.let {
                itemAdapter.notifyItemChanged(it)
            }
        }
    }

    /**
     * 设置VIP解锁状态并刷新显示
     */
    fun setVipUnlocked(vipUnlocked: Boolean) {
        itemAdapter.vipUnlocked = vipUnlocked
        // Rebinds every row because each item row's VIP tag depends on this flag.
        itemAdapter.notifyDataSetChanged()
    }
}
