package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.ads.slot.AdSlot2

/**
 * Passes the interstitial's show, click and close to the callback with the adapter's adCall.
 */
class FacebookInterstitialListener(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adapter: FacebookInterstitialAdapter
) : AdSlot2.AdListener {
    override fun onAdShow() = adBehaviorCallback.onShow(adapter.adCall)
    override fun onAdClick() = adBehaviorCallback.onClick(adapter.adCall)
    override fun onAdClose() = adBehaviorCallback.onClose(adapter.adCall)
}
