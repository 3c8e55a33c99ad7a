package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.ads.slot.AdSlot2

/**
 * Holds the callback and the adapter for interstitial events. It overrides no AdListener members.
 */
class FacebookInterstitialListener(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adapter: FacebookInterstitialAdapter
) : AdSlot2.AdListener {
}
