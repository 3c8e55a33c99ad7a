/*
 * Ad slot for a rewarded video, whose reset drops the RewardedVideoAd reference without destroying
 * it.
 */
package app.ads.slot

import com.facebook.ads.RewardedVideoAd

class RewardedSlot : AdSlot2<AdSlot2.AdObject<*>, AdSlot2.AdListener>() {

    var rewardedVideoAd: RewardedVideoAd? = null

    override fun reset() {
        super.reset()
        rewardedVideoAd = null
    }
}
