/*
 * Shows an AdMob rewarded ad full screen and reports to AdBehaviorCallback: onLoaded before
 * showing, onShow and onClose from the content callback, and onComplete from RewardEarnedListener
 * when the user earns the reward.
 */
package app.ad.facebook

import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Presenter for an adBean of type RewardedAd. Only showAd works, and showInProxyView always throws.
 */
class AdmobRewardPresenter : AdResponsePresenter<RewardedAd>() {

    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is RewardedAd
    }

    override fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback) {
        LogUtils.logChunked("AdManager", "填充Admob激励视频广告")
        adBehaviorCallback.onLoaded(adCall)
        adBean.setImmersiveMode(true)
        adBean.setFullScreenContentCallback(AdmobRewardCallback(adBehaviorCallback, this))
        // The reward comes through the listener given to show, apart from the content callback, so
        // onComplete and onClose arrive as separate events.
        adBean.show(activity, RewardEarnedListener(adBehaviorCallback, this))
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        throw Exception("Admob激励视频不能调用这个接口")
    }

    override fun destroy() {
        // Only logs. Unlike the interstitial and app-open presenters, it clears no callback.
        LogUtils.logChunked("AdManager", "Admob激励视频销毁")
    }

    /**
     * Reads presenter.adCall at event time and maps dismissed to onClose and showed to onShow.
     */
    class AdmobRewardCallback(
        val callback: AdBehaviorCallback,
        val presenter: AdmobRewardPresenter
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            LogUtils.logChunked("AdManager", "admob激励视频 关闭")
            callback.onClose(presenter.adCall)
        }

        override fun onAdShowedFullScreenContent() {
            LogUtils.logChunked("AdManager", "admob激励视频 展示")
            callback.onShow(presenter.adCall)
        }
    }
}
