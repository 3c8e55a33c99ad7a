package ad.model

/**
 * 广告类型；value is the adType code of the ad_params config.
 */
enum class AdType(val value: Int) {
    /**
     * Codes must equal the config's adType codes; do not renumber.
     */
    Banner(1),
    Interstitial(2),
    InterstitialVideo(3),
    NativeExpress(4),
    OpenScreen(5),
    RewardVideo(6),
    SmallBanner(7),
    UnKnown(-1),
}
