/*
 * Handles a click on the no-ad popup's close control by removing the popup, then notifies the
 * owner's dismiss listener if one is set.
 */
package ad.fusing.bridge

import android.view.View

/**
 * 关闭点击监听器 — 免广告弹窗的关闭点击处理。
 */
class CloseClickListener(private val owner: NoAdPopController) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.removePopView()
        val listener = owner.listener
        if (listener != null) {
            listener.onDismiss()
        }
    }
}
