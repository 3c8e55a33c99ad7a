package app.ads.callback

import ad.model.AdSource
import ad.model.AdType

/**
 * 广告配置提供者
 *
 */
interface AdConfigProvider {

    /**
     * 能否使用广告配置中的广告
     */
    fun canShow(placement: String, index: Int): Boolean

    /**
     * 获取广告配置
     *
     * second.first：广告来源，source
     *
     * second.second：广告类型，type
     *
     * second.third：广告位id，adId
     *
     * null：没有更多广告配置
     */
    fun getAdConfig(): Pair<String, Triple<AdSource, AdType, String>>?
}
