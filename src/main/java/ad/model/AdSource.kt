package ad.model

/**
 * 广告来源；value is the adSource code of the ad_params config.
 */
enum class AdSource(val value: Int) {
    /**
     * Codes must equal the config's; renumbering breaks the matching.
     */
    Admob(1),
    Facebook(2),
    Mopub(3),
    Debug(4),
    UnKnown(-1),
}
