/*
 * Native presenter that holds the loaded NativeAd and an AdListener for its events. Successful
 * loads arrive through NativeAdLoadListener, so onAdLoaded and onAdOpened do nothing here.
 * Impressions map to onAdShow, clicks to onAdClick, closes to onAdClose, and load failures to
 * onFailed; the load listener is not cleared after a failure.
 */
package app.ads.gms

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdPresenter : AdPresenter<NativeAdPresenter.NativeLoadCallback, NativeAdPresenter.NativeShowCallback>() {

    var nativeAd: NativeAd? = null

    val adListener = object : AdListener() {
        override fun onAdClicked() = showListener?.onAdClick() ?: Unit

        override fun onAdClosed() = showListener?.onAdClose() ?: Unit

        override fun onAdLoaded() {
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            loadListener?.onFailed(error.code, error.message)
        }

        override fun onAdImpression() = showListener?.onAdShow() ?: Unit

        override fun onAdOpened() {
        }
    }

    interface NativeLoadCallback : LoadCallback<NativeAdPresenter>

    interface NativeShowCallback : ShowCallback
}
