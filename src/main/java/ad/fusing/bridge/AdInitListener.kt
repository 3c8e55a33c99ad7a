/*
 * Receives the AdMob SDK's initialization-complete callback as a singleton. It ignores the status
 * and only writes a log line when logging is enabled.
 */
package ad.fusing.bridge

import app.util.LogUtils
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * 广告初始化监听器 — 接收 AdMob SDK 初始化状态回调。
 */
object AdInitListener : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        if (LogUtils.enabled) {
            LogUtils.logChunked("AdManager", "初始化admob广告sdk")
        }
    }
}
