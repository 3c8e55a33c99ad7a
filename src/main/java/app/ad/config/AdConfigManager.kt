/*
 * Holds one shared instance of each remote config holder and fills each one from its cached
 * content the first time the object is touched. Each holder's readCacheFile result goes to that
 * holder's own parse method in a fixed order, so every lateinit field is set before any other
 * member can be read. The FeatureChecks instance also gets a request count and a last request time
 * from shared preferences before its cache is parsed. Callers can poll a holder through
 * retryUntil, and callback stays null until a caller sets it.
 */
package app.ad.config

import d.c.a.a.drawrequest.FeatureChecks
import language.LanguageConfig
import app.util.SpCache

object AdConfigManager {
    lateinit var adParamConfig: AdParamConfig
    lateinit var adConfig: AdConfigLoader
    lateinit var rewardConfig: NewRewardLoader
    lateinit var gpConfig: LikeConfig
    lateinit var firstHgConfig: FirstHgSubConfig
    lateinit var aiConfig: FeatureChecks
    lateinit var lanConfig: LanguageConfig
    lateinit var sbManagerConfig: SubManagerConfig


    var callback: AdConfigCallback? = null

    init {
        //初始化adParamConfig
        adParamConfig = AdParamConfig()
        val cacheContent = adParamConfig.readCacheFile()
        adParamConfig.loadAdParams(cacheContent)

        //初始化adConfig
        adConfig = AdConfigLoader()
        val cacheAdContent = adConfig.readCacheFile()
        adConfig.parseConfig(cacheAdContent)

        //初始化rewardConfig
        rewardConfig = NewRewardLoader()
        val cacheRewardContent = rewardConfig.readCacheFile()
        rewardConfig.parseConfig(cacheRewardContent)

        //初始化gpConfig
        gpConfig = LikeConfig()
        val cacheGpContent = gpConfig.readCacheFile()
        gpConfig.loadConfig(cacheGpContent)

        //初始化firstHgConfig
        firstHgConfig = FirstHgSubConfig()
        val firstHgContent = firstHgConfig.readCacheFile()
        firstHgConfig.loadConfig(firstHgContent)

        //初始化aigcConfig
        aiConfig = FeatureChecks()
        val sp = SpCache.instance.getPrefs()
        // Both values read as 0 when their preference keys are absent.
        aiConfig.requestCount = sp.getInt("image_request_current_request_count_key", 0)
        aiConfig.lastRequestTime = sp.getLong("image_request_current_request_time_key", 0L)
        val aigcContent = aiConfig.readCacheFile()
        aiConfig.parseConfig(aigcContent)

        //初始化lanConfig
        lanConfig= LanguageConfig()
        val lanContent = lanConfig.readCacheFile()
        lanConfig.parseConfig(lanContent)

        //初始化sbManagerConfig
        sbManagerConfig= SubManagerConfig()
        val sbManagerContent = sbManagerConfig.readCacheFile()
        sbManagerConfig.parseResult(sbManagerContent)
    }

    interface AdConfigCallback {
        fun onComplete()
    }


    /**
     * The action runs before the count is checked, so it runs at most times + 1 times with no
     * pause between runs. For example, with times = 2 and an action that always fails, it runs at
     * counts 0, 1 and 2 and then stops.
     */
    inline fun retryUntil(times: Int, action: () -> Boolean) {
        var currentTime = 0
        while (!action() && currentTime < times) {
            currentTime++
        }
    }
}
