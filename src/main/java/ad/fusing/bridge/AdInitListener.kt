package ad.fusing.bridge

import app.util.LogUtils
import d.j.b.d.a.a0.b
import d.j.b.d.a.a0.c_2

/**
 * 广告初始化监听器 — 接收 AdMob SDK 初始化状态回调。
 */
object AdInitListener : c_2 {

    override fun a(status: b) {
        // Only logs when logging is enabled. The status is never inspected.
        if (LogUtils.enabled) {
            LogUtils.logChunked("AdManager", "初始化admob广告sdk")
        }
    }
}
