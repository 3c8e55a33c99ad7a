package app.ad.facebook

import ad.debug.DebugBannerProvider
import ad.debug.DebugFeedProvider
import ad.debug.DebugSmallBannerProvider
import ad.debug.DebugVideoAdShower

class AdPresenterFactory {

    /**
     * Holds one instance of each presenter, built with the factory. Each entry's matches() tells
     * which adBean type it takes.
     */
    val presenters =
        listOf(
            DebugVideoAdShower(),
            DebugBannerProvider(),
            DebugFeedProvider(),
            DebugSmallBannerProvider(),
            FacebookRewardedAdapter(),
            AdmobRewardPresenter(),
            AdmobRewardPresenter(),
            AdmobInterstitialPresenter(),
            AdmobNativePresenter(),
            AdmobAppOpenPresenter(),
            AdmobBannerPresenter(),
            FacebookBannerAdapter(),
            FacebookInterstitialAdapter()
        )
}
