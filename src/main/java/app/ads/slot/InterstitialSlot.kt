/*
 * Ad slot for an interstitial, whose reset also destroys and drops the InterstitialAd but leaves
 * loaded and the Timer unchanged.
 */
package app.ads.slot

import com.facebook.ads.InterstitialAd
import java.util.Timer

class InterstitialSlot : AdSlot2<AdSlot2.AdObject<*>, AdSlot2.AdListener>() {

    var loaded: Boolean = false
    var interstitialAd: InterstitialAd? = null
    val timer = Timer()

    override fun reset() {
        super.reset()
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
