/*
 * Presents a banner slot held in adBean by putting its prebuilt view into a proxy view's container
 * instead of showing it on its own. matches accepts only responses whose adBean is a BannerSlot,
 * and showAd always throws, so callers must use showInProxyView.
 */
package app.ad.facebook

import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.ads.slot.AdSlot2
import app.ads.slot.BannerSlot
import app.analytics.TrackManager
import app.util.LogUtils
import ad.model.AdResponse
import com.umeng.analytics.MobclickAgent
import app.common.AppContext

class FacebookBannerAdapter : AdResponsePresenter<BannerSlot>() {
    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is BannerSlot
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        throw Exception("Facebook横幅广告不能调用这个接口")
    }

    override fun showInProxyView(activity: Activity, adTag: String, proxyView: AdView, adBehaviorCallback: AdBehaviorCallback) {
        // A destroyed activity ends the call before any view is attached, so neither onLoaded nor
        // onShow fires.
        if (activity.isDestroyed) {
            TrackManager.getInstance().also {
                MobclickAgent.reportError(AppContext.context,"fb banner广告展示过程中，activity为空或者销毁了，不展示广告！ activity"+activity)
            }
            return
        }
        LogUtils.i("AdManager", "填充Facebook横幅广告, adCall=${adCall}")

        // An empty listener replaces whatever listener the slot held before.
        adBean.listener = object : AdSlot2.AdListener {}
        proxyView.container.addAdView(adBean.adView!!)
        adBehaviorCallback.onLoaded(adCall)
        adBehaviorCallback.onShow(adCall)

        LogUtils.i("AdManager", "Facebook横幅广告展示，adcall=$adCall")
    }

    override fun destroy() {
        LogUtils.i("AdManager", "Facebook横幅广告销毁")
        adBean.reset()
    }

}
