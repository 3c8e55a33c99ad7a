/*
 * Banner presenter whose load callback receives the loaded AdView, which it can also hold in
 * adView.
 */
package app.ads.gms

import com.google.android.gms.ads.AdView

class BannerAdPresenter :
    AdPresenter<BannerAdPresenter.BannerLoadCallback, BannerAdPresenter.BannerShowCallback>() {

    var adView: AdView? = null

    interface BannerLoadCallback : LoadCallback<AdView>

    interface BannerShowCallback : ShowCallback
}
