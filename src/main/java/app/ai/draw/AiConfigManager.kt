/*
 * Holds the four remote-config objects in one process-wide instance and fills each one at
 * construction from its own cache file, so values exist before any remote fetch. The limit config
 * also restores today's draw count and request time from shared preferences. retryUntil is the
 * polling helper that the load task uses to refresh these objects from the remote side.
 */
package app.ai.draw

import app.util.LogUtils
import app.util.SpCache

/**
 * 管理并获取所有配置
 */
class AiConfigManager {
    // 远程配置 - 中文配置
    var charConfig: TextInputConfig

    // 远程配置 - 屏蔽词配置
    var stopWordConfig: StopWordConfig

    // 远程配置 - 生图限制配置
    var createLimitConfig: CreateLimitConfig

    // 远程配置 - nsfw配置
    var nsfwConfig: NsfwConfig

    init {
        charConfig = TextInputConfig()
        LogUtils.logChunked("Ai_Cfg_Char", "初始化: disableCNChar=${charConfig.disableCNChar}")
        charConfig.parseConfig(charConfig.readCacheFile())

        stopWordConfig = StopWordConfig()
        LogUtils.logChunked("Ai_Cfg_Stop", "初始化: stopWords=${stopWordConfig.stopWords}")
        stopWordConfig.parseConfig(stopWordConfig.readCacheFile())

        // 特殊
        createLimitConfig = CreateLimitConfig()
        // 初始化 sp cache
        createLimitConfig.todayDrawCount =
            SpCache.getInstance().getPreferences().getInt("ai_create_info_ai_draw_count_today", 0)
        // Set before the cache is parsed; parseLimitConfig only assigns the remote fields, so
        // these locally counted values are kept.
        createLimitConfig.requestTime =
            SpCache.getInstance().getPreferences().getLong("ai_create_info_ai_draw_request_time_today", 0)
        LogUtils.logChunked("Ai_Cfg_Limit", "初始化: limitIn24h=${createLimitConfig.limitIn24h}, " +
            "timeout=${createLimitConfig.createTimeOut}, minWaitTime=${createLimitConfig.minWaitTime}")
        createLimitConfig.parseLimitConfig(createLimitConfig.readCacheFile())

        // 特殊
        nsfwConfig = NsfwConfig()
        // With a user type still unknown, this stores the cached JSON and defers parsing until the
        // type is reported.
        nsfwConfig.parseConfig(nsfwConfig.readCacheFile())
    }

    companion object {
        val instance: AiConfigManager = AiConfigManager()
    }

    fun retryUntil(times: Int, action: () -> Boolean) {
        var i = 0
        // The action runs before the count is checked. With times=3, the calls go i=0,1,2,3 and
        // the loop stops at 3<3, giving up to four calls. With times=0 the action still runs once.
        while (!action() && i < times) i++
    }
}
