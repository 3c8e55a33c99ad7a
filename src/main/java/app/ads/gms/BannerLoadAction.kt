/*
 * Zero-argument action that loads the given request into the given AdView whenever it is invoked.
 */
package app.ads.gms

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class BannerLoadAction(private val adView: AdView, private val adRequest: AdRequest) : () -> Unit {

    override fun invoke() = adView.loadAd(adRequest)
}
