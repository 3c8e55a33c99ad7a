/*
 * Forwards Google Mobile Ads banner events to the presenter's listeners. The load listener is
 * cleared after the first load success or failure, so it fires at most once. The show listener
 * stays attached; both opened and clicked events report onAdClick.
 */
package app.ads.gms

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(private val presenter: BannerAdPresenter, private val adView: AdView) :
    AdListener() {

    override fun onAdLoaded() {
        presenter.loadListener?.onLoaded(adView)
        presenter.loadListener = null
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        presenter.loadListener?.onFailed(error.code, error.message)
        presenter.loadListener = null
    }

    override fun onAdOpened() = presenter.showListener?.onAdClick() ?: Unit

    override fun onAdClicked() = presenter.showListener?.onAdClick() ?: Unit

    override fun onAdClosed() = presenter.showListener?.onAdClose() ?: Unit
}
