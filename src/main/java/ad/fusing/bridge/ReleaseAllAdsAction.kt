package ad.fusing.bridge

import ad.core.AdCallManager
import app.util.LogUtils

/**
 * 释放所有广告 Action — 将所有广告调用置为释放状态并清理。
 */
object ReleaseAllAdsAction : (Boolean) -> Unit {

    override fun invoke(isFinishing: Boolean) {
        // Does nothing unless isFinishing is true.
        if (isFinishing) {
            LogUtils.logChunked("AdManager", "释放所有adCall")
            val it = AdCallManager.callList.iterator()
            // Every call is released first (status 5, listeners cleared, presenter destroyed), and
            // removeExpiredCalls runs once afterwards, so the list is not modified during iteration.
            while (it.hasNext()) {
                it.next().release()
            }
            AdCallManager.removeExpiredCalls()
        }
    }
}
