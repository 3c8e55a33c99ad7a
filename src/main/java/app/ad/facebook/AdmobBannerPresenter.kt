/*
 * Places an AdMob banner, held in a BannerAdPresenter, into the proxy view's container and reports
 * its events to AdBehaviorCallback. Only showInProxyView works, and showAd always throws. destroy
 * drops both listeners on the banner presenter.
 */
package app.ad.facebook

import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.ads.gms.BannerAdPresenter
import app.analytics.TrackManager
import app.util.LogUtils

class AdmobBannerPresenter : AdResponsePresenter<BannerAdPresenter>() {

    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is BannerAdPresenter
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        throw Exception("Admob横幅广告不能调用这个接口")
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        // A destroyed activity ends the call after an error report, and neither onLoaded nor
        // onShow is sent.
        if (activity.isDestroyed) {
            TrackManager.getInstance().reportError(
                "admob banner广告展示过程中，activity为空或者销毁了，不展示广告！ activity$activity"
            )
            return
        }
        LogUtils.logChunked("AdManager", "填充admob横幅广告, adCall=${adCall}")
        // This is set before the view is added, so clicks and closes from the banner reach the
        // callback. onAdShow stays empty because onShow is sent directly below.
        adBean.showListener = object : BannerAdPresenter.BannerShowCallback {
            override fun onAdShow() {
            }

            override fun onAdClick() {
                LogUtils.logChunked("AdManager", "admob横幅广告点击，adCall=${adCall}")
                adBehaviorCallback.onClick(adCall)
            }


            override fun onAdClose() {
                LogUtils.logChunked("AdManager", "admob横幅广告关闭，adCall=${adCall}")
                adBehaviorCallback.onClose(adCall)
            }

        }
        val container = ProxyView.container
        // Throws NullPointerException if the banner presenter has no adView.
        container.addAdView(adBean.adView!!)

        // Loaded and shown are both reported right after the view is attached, in that order.
        adBehaviorCallback.onLoaded(adCall)
        adBehaviorCallback.onShow(adCall)
        LogUtils.logChunked("AdManager", "admob横幅广告展示，adcall=${adCall}")
    }

    override fun destroy() {
        LogUtils.logChunked("AdManager", "Admob横幅广告销毁")
        adBean.loadListener = null
        adBean.showListener = null
    }
}
