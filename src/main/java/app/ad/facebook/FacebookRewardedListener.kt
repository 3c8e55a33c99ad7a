package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.ads.slot.AdSlot2

/**
 * Holds the callback and the adapter for rewarded events. It overrides no AdListener members.
 */
class FacebookRewardedListener(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adapter: FacebookRewardedAdapter
) : AdSlot2.AdListener {
}
