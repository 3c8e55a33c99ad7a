package app.ads.gms

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Builds the native AdLoader (native ad to NativeAdLoadListener, events to the presenter's
 * adListener) and starts the load.
 */
class NativeAdLoadAction(
    private val context: Context, private val adId: String, private val presenter: NativeAdPresenter,
    private val nativeAdOptions: NativeAdOptions
) : () -> Unit {

    override fun invoke() {
        AdLoader.Builder(context, adId)
            .forNativeAd(NativeAdLoadListener(presenter))
            .withAdListener(presenter.adListener)
            .withNativeAdOptions(nativeAdOptions)
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
