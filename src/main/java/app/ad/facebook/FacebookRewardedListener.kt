package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.ads.slot.AdSlot2

/**
 * Passes the rewarded video's show, click, reward and close to the callback with the adapter's adCall.
 */
class FacebookRewardedListener(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adapter: FacebookRewardedAdapter
) : AdSlot2.AdListener {
    override fun onAdShow() = adBehaviorCallback.onShow(adapter.adCall)
    override fun onAdClick() = adBehaviorCallback.onClick(adapter.adCall)
    override fun onRewarded() = adBehaviorCallback.onComplete(adapter.adCall, true)
    override fun onAdClose() = adBehaviorCallback.onClose(adapter.adCall)
}
