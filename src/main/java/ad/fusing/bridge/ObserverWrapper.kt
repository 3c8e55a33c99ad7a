package ad.fusing.bridge

import androidx.lifecycle.Observer

/**
 * 观察回调包装 — 将 Kotlin lambda 包装成 LiveData 观察者。
 */
class ObserverWrapper(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every value, null included, is passed to the callback unchanged.
        callback(value)
    }
}
