/*
 * Holds a fixed list of ad providers and picks the one that serves a given ad source and type.
 */
package ad.adapter

import ad.debug.DebugBannerLoader
import ad.debug.DebugFeedLoader
import ad.debug.DebugRewardVideoLoader
import ad.debug.DebugSmallBannerLoader
import ad.model.AdSource
import ad.model.AdType

class AdProviderRegistry {
    val providers = listOf<AdProvider<*>>(
        // 调试模式广告Provider（优先匹配）
        DebugRewardVideoLoader(),
        DebugBannerLoader(),
        DebugFeedLoader(),
        DebugSmallBannerLoader(),

        // 正式广告Provider
        FacebookRewardVideoLoader(),

        AdmobRewardVideoLoader(),
        AdmobInterstitialProvider(),
        AdmobNativeProvider(),
        AdmobOpenScreenLoader(),
        AdmobBannerLoader(),

        FacebookBannerLoader(),
        FacebookInterstitialLoader(),
    )

    fun findProvider(adSource: AdSource, adType: AdType): AdProvider<*>? {
        // find returns the first match in list order, so a debug loader listed above wins over a
        // later provider matching the same pair; null means no provider matches.
        return providers.find { it.matches(adSource, adType) }
    }
}
