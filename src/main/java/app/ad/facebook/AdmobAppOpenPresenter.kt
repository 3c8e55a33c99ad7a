/*
 * Shows an AdMob app-open ad full screen and forwards its show and dismiss events to
 * AdBehaviorCallback. showAd reports onLoaded at once, then sets immersive mode and the content
 * callback before calling show, so the callback is in place for the first event. destroy detaches
 * that callback.
 */
package app.ad.facebook

import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Presenter for an adBean of type AppOpenAd. Only showAd works, and showInProxyView always
 * throws.
 */
class AdmobAppOpenPresenter : AdResponsePresenter<AppOpenAd>() {
    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is AppOpenAd
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        LogUtils.logChunked("AdManager", "填充Admob开屏广告")
        adBehaviorCallback.onLoaded(adCall)
        adBean.setImmersiveMode(true)
        // The callback holds the presenter and reads presenter.adCall when each event fires, not
        // when it is made, so it reports whatever call the presenter holds at that moment.
        adBean.setFullScreenContentCallback(AdmobAppOpenCallback(adBehaviorCallback, this))
        adBean.show(activity)
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        throw Exception("Admob开屏广告不能调用这个接口")
    }

    override fun destroy() {
        LogUtils.logChunked("AdManager", "Admob开屏广告销毁")
        // With the callback cleared, later dismiss or show events no longer reach
        // AdBehaviorCallback.
        adBean.setFullScreenContentCallback(null)
    }

    /**
     * Maps dismissed and showed to onClose and onShow for presenter.adCall.
     */
    class AdmobAppOpenCallback(
        val callback: AdBehaviorCallback,
        val presenter: AdmobAppOpenPresenter
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            LogUtils.logChunked("AdManager", "开屏广告关闭")
            callback.onClose(presenter.adCall)
        }

        override fun onAdShowedFullScreenContent() {
            LogUtils.logChunked("AdManager", "开屏广告显示")
            callback.onShow(presenter.adCall)
        }
    }
}
