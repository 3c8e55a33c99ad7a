/*
 * Reports a tap on an item row. Inside the block given to DebugUtils.post, it records
 * clickedPosition and calls the adapter's callback with the item's id, its extra (empty if null)
 * and its VIP flag. The callback is skipped when the tapped position is already selected.
 */
package app.themestore.ui

import android.view.View
import app.theme.store.TemplateInfo
import app.util.thread.DebugUtils

/**
 * 主题资源项点击监听器
 * 点击后设置选中状态并通知选择事件
 * @param adapter 所属适配器
 * @param position 点击位置
 * @param item 主题资源模板
 */
class ThemeItemClickListener(
    private val adapter: ThemeItemAdapter,
    private val position: Int,
    private val item: TemplateInfo
) : View.OnClickListener {

    override fun onClick(view: View) {
        DebugUtils.post {
            adapter.clickedPosition = position
            if (position != adapter.selectedPosition) {
                adapter.callback?.onItemSelected(item.id, position, item.extra ?: "", item.isVip)
            }
        }
    }
}
