/*
 * Shows an AdMob interstitial full screen and forwards its show and dismiss events to
 * AdBehaviorCallback. showAd first reports onLoaded, then turns on immersive mode and registers
 * the content callback, and only then calls show, so no event fires before a listener exists.
 * destroy unregisters the callback.
 */
package app.ad.facebook

import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Presenter for an adBean of type InterstitialAd. Only showAd works, and showInProxyView always throws.
 */
class AdmobInterstitialPresenter : AdResponsePresenter<InterstitialAd>() {


    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is InterstitialAd
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        LogUtils.logChunked("AdManager", "填充Admob插屏广告")
        adBehaviorCallback.onLoaded(adCall)
        adBean.setImmersiveMode(true)
        // The callback holds the presenter, not the call, so onClose and onShow carry the adCall
        // the presenter has when the event fires.
        adBean.setFullScreenContentCallback(AdmobInterstitialCallback(adBehaviorCallback, this))
        adBean.show(activity)
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        throw Exception("Admob插屏不能调用这个接口")
    }

    override fun destroy() {
        LogUtils.logChunked("AdManager", "Admob插屏销毁")
        // After this, dismiss and show events from the ad are no longer forwarded.
        adBean.setFullScreenContentCallback(null)
    }

    /**
     * Maps dismissed and showed to onClose and onShow for presenter.adCall.
     */
    class AdmobInterstitialCallback(
        val callback: AdBehaviorCallback,
        val presenter: AdmobInterstitialPresenter
    ) : FullScreenContentCallback() {

        /**
         * Only dismiss and show are overridden, so other full-screen events, such as a failed
         * show, are not forwarded.
         */
        override fun onAdDismissedFullScreenContent() {
            LogUtils.logChunked("AdManager", "admob插屏广告 关闭")
            callback.onClose(presenter.adCall)
        }

        override fun onAdShowedFullScreenContent() {
            LogUtils.logChunked("AdManager", "admob插屏广告 展示")
            callback.onShow(presenter.adCall)
        }
    }
}
