/*
 * Shows a RewardedSlot full-screen: showAd reports onLoaded, attaches a FacebookRewardedListener
 * that forwards show, click, reward and close events, then calls show on rewardedVideoAd, skipped
 * when null.
 */
package app.ad.facebook

import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.ads.slot.RewardedSlot
import ad.model.AdResponse
import app.util.LogUtils

class FacebookRewardedAdapter : AdResponsePresenter<RewardedSlot>() {
    override fun matches(adResponse: AdResponse): Boolean {
        return adResponse.adBean is RewardedSlot
    }

    override fun showAd(
        activity: Activity,
        adTag: String,
        adBehaviorCallback: AdBehaviorCallback
    ) {
        LogUtils.i("AdManager", "填充Facebook激励视频广告")
        adBehaviorCallback.onLoaded(adCall)
        adBean.listener = FacebookRewardedListener(adBehaviorCallback, this)
        adBean.rewardedVideoAd?.show()
    }

    override fun showInProxyView(
        activity: Activity,
        adTag: String,
        proxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    ) {
       // Rewarded video cannot be embedded in a proxy view, so callers must use showAd.
       throw Exception("Facebook激励视频不能调用这个接口")
    }

    override fun destroy() {
        adBean.reset()
    }

}
