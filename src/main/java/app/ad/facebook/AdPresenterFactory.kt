/*
 * Picks the presenter for a loaded ad by scanning a fixed list in order and taking the first whose
 * matches accepts the AdCall's response. It then loads that presenter with the ad data.
 */
package app.ad.facebook

import ad.debug.DebugBannerProvider
import ad.debug.DebugFeedProvider
import ad.debug.DebugSmallBannerProvider
import ad.debug.DebugVideoAdShower
import ad.model.AdCall

class AdPresenterFactory {

    /**
     * makePresenter hands out these same instances, so a later match of the same type overwrites
     * the fields of a presenter returned earlier. List order sets priority.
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

    /**
     * 第一个匹配adCall.response的展示器，带上广告数据；没有匹配时为null。
     */
    fun makePresenter(adCall: AdCall): AdResponsePresenter<*>? {
        // Throws NullPointerException when the call has no response.
        val response = adCall.response!!
        @Suppress("UNCHECKED_CAST")
        val presenter = presenters.firstOrNull { it.matches(response) } as AdResponsePresenter<Any>? ?: return null
        presenter.adBean = response.adBean
        presenter.adResponse = response
        presenter.adCall = adCall
        return presenter
    }
}
