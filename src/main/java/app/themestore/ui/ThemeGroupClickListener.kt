/*
 * Handles a tap on a group tag. It reads the holder from the view's tag, so the position used is
 * the current adapter position rather than one fixed when the view was created.
 */
package app.themestore.ui

import android.view.View

/**
 * 主题分组点击监听器
 * 点击后选中对应分组，并通知选择事件
 * @param adapter 所属分组适配器
 */
class ThemeGroupClickListener(private val adapter: FilterItemProvider) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val holder = v.tag as FilterItemProvider.GroupViewHolder
        // The listener fires only when the tag changes. Tapping the already selected tag just
        // redraws it.
        if (holder.adapterPosition != adapter.selectedGroup) {
            val group = adapter.groups[holder.adapterPosition]
            adapter.listener?.onGroupSelected(
                group.id,
                holder.adapterPosition
            )
        }
        if (adapter.selectedGroup != -1) {
            adapter.notifyItemChanged(adapter.selectedGroup)
        }

        adapter.notifyItemChanged(holder.adapterPosition)
        adapter.selectedGroup = holder.adapterPosition
    }
}
