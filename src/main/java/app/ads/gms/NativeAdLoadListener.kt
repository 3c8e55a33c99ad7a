/*
 * On success, stores the native ad on the presenter, sets its mute listener, and then passes the
 * presenter itself to the load listener. The load listener is not cleared afterwards.
 */
package app.ads.gms

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadListener(private val presenter: NativeAdPresenter) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        presenter.nativeAd = nativeAd
        nativeAd.setMuteThisAdListener(ProviderHolder(presenter))
        presenter.loadListener?.onLoaded(presenter)
    }
}
