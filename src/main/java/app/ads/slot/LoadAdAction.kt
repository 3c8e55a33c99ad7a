/*
 * Function object that calls loadAd on the captured AdView when invoked.
 */
package app.ads.slot

import com.facebook.ads.AdView

class LoadAdAction(private val adView: AdView) : () -> Unit {
    override fun invoke() {
        adView.loadAd()
    }
}
