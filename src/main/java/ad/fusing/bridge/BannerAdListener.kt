/*
 * Fills a ProxyContentView with a loaded banner ad, or hides and empties it when loading fails.
 * Both view updates go through DebugUtils.post rather than running inside the callback, and the
 * load-start event is ignored.
 */
package ad.fusing.bridge

import android.view.View
import app.ads.callback.AdLoadCallback
import app.util.thread.DebugUtils
import com.base.adlib.ui.ProxyContentView

/**
 * Banner 广告监听器 — 自定义 Banner 广告加载回调。
 */
class BannerAdListener(private val bannerView: ProxyContentView) : AdLoadCallback {

    override fun onLoadStart(adCall: ad.model.AdCall) {}

    override fun onError(call: ad.model.AdCall, error: ad.model.AdError) {
        DebugUtils.post {
            bannerView.visibility = View.GONE
            bannerView.removeAllViews()
        }
    }

    override fun onLoaded(call: ad.model.AdCall) {
        DebugUtils.post {
            call.showCustom(bannerView)
            bannerView.visibility = View.VISIBLE
        }
    }
}
