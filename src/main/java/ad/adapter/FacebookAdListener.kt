package ad.adapter

import ad.model.AdError
import app.ads.callback.AdResultCallback
import app.ads.slot.AdSlot2
import app.util.LogUtils
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.RewardedVideoAdListener

/**
 * Facebook广告的SDK回调：reports the load result of a slot to the provider's listener, then passes
 * the ad's events on to the slot's listener.
 */
class FacebookAdListener<T : AdSlot2<*, *>>(
    private val slot: T,
    private val listener: AdResultCallback<T>,
) : InterstitialAdListener, RewardedVideoAdListener {

    /**
     * Only the load result goes to the provider's listener; the slot's listener gets the ad's
     * later events.
     */
    override fun onAdLoaded(ad: Ad) {
        LogUtils.logChunked("AdManager", "Facebook广告加载成功，placementId=${ad.placementId}")
        listener.onResult(slot)
    }

    /**
     * A load failure reaches only the provider's listener, carrying the SDK's own code and
     * message.
     */
    override fun onError(ad: Ad, adError: com.facebook.ads.AdError) {
        LogUtils.logChunked("AdManager", "Facebook广告加载失败，code=${adError.errorCode}, msg=${adError.errorMessage}")
        listener.onFailed(AdError(adError.errorCode, adError.errorMessage))
    }

    override fun onAdClicked(ad: Ad) {
        slot.listener?.onAdClick()
    }

    override fun onLoggingImpression(ad: Ad) {
        slot.listener?.onAdShow()
    }

    /**
     * The show is reported once, from onLoggingImpression, not here.
     */
    override fun onInterstitialDisplayed(ad: Ad) = Unit

    override fun onInterstitialDismissed(ad: Ad) {
        slot.listener?.onAdClose()
    }

    /**
     * The reward is reported only here; closing reports onAdClose alone.
     */
    override fun onRewardedVideoCompleted() {
        slot.listener?.onRewarded()
    }

    override fun onRewardedVideoClosed() {
        slot.listener?.onAdClose()
    }
}
