/*
 * Wraps a click callback so that clicks arriving too soon after the last accepted click are
 * ignored.
 */
package app.serverclock

import android.view.View

// 防抖动点击监听
open class DebouncedClickListener(clickTimeInterval: Long, listener: (View) -> Unit): View.OnClickListener {
    private var lastClickTime: Long = 0
    private var intervalMillis: Long = 0
    private var listener: ((View) -> Unit)? = null
    init {
        intervalMillis = clickTimeInterval
        this.listener = listener
    }
    override fun onClick(v: View) {
        // Inclusive bound: with a 500 ms interval, a click exactly 500 ms later is still dropped.
        if (System.currentTimeMillis() - lastClickTime <= intervalMillis) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        listener?.invoke(v)
    }
}
