package ad.debug

import ad.model.AdResponse
import ad.model.AdType
import android.app.Activity
import android.view.View
import app.ad.facebook.AdResponsePresenter
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.base.adlib.R
import com.base.adlib.databinding.LayoutDebugAdBannerBinding
import com.base.adlib.databinding.LayoutDebugAdSmallBannerBinding

/**
 * 调试横幅广告展示器：shows the debug banner layout in the proxy view; tap is a click, the close
 * view a close.
 */
open class DebugBannerProvider(private val type: AdType = AdType.Banner) : AdResponsePresenter<DebugBannerAd>() {

    /**
     * Matches on the ad's type, so each presenter takes only the DebugBannerAd of its own type.
     */
    override fun matches(adResponse: AdResponse): Boolean {
        return (adResponse.adBean as? DebugBannerAd)?.adType == type
    }

    /**
     * Debug banners are shown only inside a proxy view; a full-screen show always throws.
     */
    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        throw Exception("测试横幅广告不能调用这个接口")
    }

    override fun showInProxyView(activity: Activity, adTag: String, ProxyView: AdView, adBehaviorCallback: AdBehaviorCallback) {
        LogUtils.d("AdManager", "填充测试广告，type=$type")
        // SmallBanner has its own layout; Banner and NativeExpress share the banner layout.
        val root: View = if (type == AdType.SmallBanner) {
            LayoutDebugAdSmallBannerBinding.inflate(activity.layoutInflater).root
        } else {
            LayoutDebugAdBannerBinding.inflate(activity.layoutInflater).root
        }
        root.setOnClickListener { adBehaviorCallback.onClick(adCall) }
        // Both layouts must hold debug_ad_banner_close, or the !! throws here.
        root.findViewById<View>(R.id.debug_ad_banner_close)!!.setOnClickListener { adBehaviorCallback.onClose(adCall) }
        ProxyView.container.addAdView(root)
        // Loaded and show are reported together, once the view is in the container.
        adBehaviorCallback.onLoaded(adCall)
        adBehaviorCallback.onShow(adCall)
    }

    override fun destroy() {
    }
}

/**
 * 调试信息流广告展示器
 */
class DebugFeedProvider : DebugBannerProvider(AdType.NativeExpress)

/**
 * 调试小横幅广告展示器
 */
class DebugSmallBannerProvider : DebugBannerProvider(AdType.SmallBanner)
