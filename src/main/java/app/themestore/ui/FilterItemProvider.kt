/*
 * Shows one text tag for each child of a FilterGroup in a RecyclerView and colours the tag at
 * selectedGroup as selected. A tap reaches ThemeGroupClickListener through the view's tag. That
 * listener reads the holder's current position, reports a changed group to listener and moves
 * selectedGroup. setSelectedGroup makes the same move for code that changes the group from
 * outside. Both paths refresh the old row and the new row, so at most one tag is drawn as
 * selected.
 */
package app.themestore.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.theme.store.FilterGroup
import app.theme.store.PasterItem
import com.tortalia.cartoon.editor.R

/**
 * 主题资源分组列表适配器
 * 用于展示主题资源的分组标签，支持选中状态切换
 */
class FilterItemProvider : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 分组选择回调接口
     */
    fun interface GroupSelectListener {
        /**
         * 分组被选中时回调
         * @param groupId 分组ID
         * @param position 选中位置
         */
        fun onGroupSelected(groupId: Int, position: Int)
    }

    var listener: GroupSelectListener? = null  // 分组选择回调监听器
    /**
     * -1 means no tag is highlighted. ThemeGroupClickListener and ItemCallbackBridge write this
     * field directly instead of calling setSelectedGroup.
     */
    @JvmField var selectedGroup = -1  // 当前选中的分组位置
    val groups = ArrayList<PasterItem>()  // 分组数据列表

    /**
     * 设置选中分组位置
     * @param position 目标分组位置
     */
    fun setSelectedGroup(position: Int) {
        // 刷新前一个选中项
        if (selectedGroup != -1) {
            notifyItemChanged(selectedGroup)
        }
        // 刷新新选中项
        notifyItemChanged(position)
        // Set after the notifications because they only schedule a rebind, and that rebind reads
        // the new value.
        selectedGroup = position
    }

    /**
     * 载入分组数据
     * @param data 分组节点数据
     */
    fun setData(data: FilterGroup) {
        // Does not notify the adapter. FilterPanelHelper calls this before it attaches the
        // adapter, so the first layout picks up the data.
        groups.clear()
        for (subGroup in data.children) {
            groups.add(subGroup)
        }
    }

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as GroupViewHolder
        groupHolder.label.text = groups[position].name  // 设置分组名称
        // 根据选中状态设置文字颜色
        if (position == selectedGroup) {
            // The two colour resources differ only by selection. Rebinding a row after
            // selectedGroup changes swaps between them.
            groupHolder.label.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131034449))
        } else {
            groupHolder.label.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131034174))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val groupHolder = GroupViewHolder(inflater.inflate(2131427416, parent, false))
        // The holder is stored as the view's tag so the shared click listener can look up its
        // current adapter position.
        groupHolder.itemView.tag = groupHolder
        groupHolder.itemView.setOnClickListener(ThemeGroupClickListener(this))  // 绑定点击事件
        return groupHolder
    }

    /**
     * 分组标签ViewHolder
     * 持有分组名称显示的TextView
     */
    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = itemView.findViewById<TextView>(R.id.tv_tag)!!  // 分组名称标签
    }
}
