/*
 * Tears down an ad as soon as it is clicked or closed. The ad is released by tag through
 * AdCallManager, then a posted task hides and empties the ProxyContentView container. Show, load
 * and completion events are ignored. The release runs immediately, before the posted view update.
 */
package ad.fusing.bridge

import ad.core.AdCallManager
import android.view.View
import app.ads.callback.AdBehaviorCallback
import app.util.thread.DebugUtils
import com.base.adlib.ui.ProxyContentView

/**
 * 广告行为监听器 — 点击或关闭后释放广告并隐藏容器。
 */
class FullScreenAdListener(private val bannerView: ProxyContentView) : AdBehaviorCallback {

    override fun onComplete(adCall: ad.model.AdCall, success: Boolean) {}

    override fun onShow(adCall: ad.model.AdCall) {}

    override fun onLoaded(adCall: ad.model.AdCall) {}

    /**
     * A click is handled exactly like a close, so the container is cleared right after the user
     * taps the ad.
     */
    override fun onClick(adCall: ad.model.AdCall) {
        AdCallManager.releaseAd(adCall.tag)
        DebugUtils.post {
            bannerView.visibility = View.GONE
            bannerView.removeAllViews()
        }
    }

    override fun onClose(adCall: ad.model.AdCall) {
        AdCallManager.releaseAd(adCall.tag)
        DebugUtils.post {
            bannerView.visibility = View.GONE
            bannerView.removeAllViews()
        }
    }
}
