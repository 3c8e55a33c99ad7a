/*
 * For subscribers, a tap marks selected only the items whose type matches the tapped one, redraws
 * every row and reports the choice. Everyone else is sent to the subscription screen for Canvas,
 * or nothing happens if no activity is on top.
 */
package home.create.canvas

import android.view.View
import app.banner.VipManager
import app.subscribe.model.EditType
import app.util.ActivityStack

class CanvasItemClickListener(private val adapter: CanvasAdapter, private val item: CanvasModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (VipManager.isInSubscribe()) {
            val items = adapter.items
            if (items != null) {
                items.forEach { it.selected = it.type == item.type }
                adapter.notifyDataSetChanged()
                adapter.listener?.onItemSelected(item)
            }
        } else {
            val topActivity = ActivityStack.topActivity ?: return
            VipManager.startSubscribeActivity(topActivity, EditType.Canvas)
        }
    }
}
