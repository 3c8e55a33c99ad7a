/*
 * Holds the daily image-creation limits. The remote fields come from JSON cached under its key,
 * and the draw count and request time are set from preferences by the manager. remainingCount
 * combines the two: with a limit of 120, no subscription and 130 draws it gives 0, not -10.
 */
package app.ai.draw

import app.banner.VipManager
import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 远程配置 - 生图限制配置
 */
class CreateLimitConfig : ConfigBase() {
    // sp
    var todayDrawCount: Int = 0 // 今日生图次数
    var requestTime: Long = 0 // 今日生图请求时间
    // remote
    var limitIn24h: Int = 120 // 24h限制生图次数
    var createTimeOut: Long = 120 // 生图超时时长
    var minWaitTime: Int = 12 // 最小等待时间

    // 满足条件时，在 24h 限制上额外增加 500 次
    fun effectiveLimit(): Int {
        // When subscription is allowed, a limit of 120 becomes 620.
        return if (VipManager.isSubscribeAllowed()) limitIn24h + 500 else limitIn24h
    }

    // 今日剩余生图次数（不小于 0）
    fun remainingCount(): Int = (effectiveLimit() - todayDrawCount).coerceAtLeast(0)

    // 统计用：当前的 24h 限制
    val limitKey: Int
        get() = limitIn24h

    override fun getCacheKey(): String {
        return "create_request_and_faq"
    }

    fun parseLimitConfig(str: String?) {
        try {
            if (str.isNullOrEmpty()) return
            val json = JSONObject(str)
            // Keys that are absent fall back to the same defaults as the fields. A partial JSON
            // therefore resets the omitted values to 120, 120 and 12 rather than keeping the
            // earlier ones.
            limitIn24h = json.optInt("24h_limit_pic", 120)
            createTimeOut = json.optLong("create_time_out", 120)
            minWaitTime = json.optInt("min_wait_time", 12)
            LogUtils.logChunked("Ai_Cfg_Limit", "解析到数据: limitIn24h=$limitIn24h, " +
                "timeout=$createTimeOut, minWaitTime=$minWaitTime")
        } catch (e: JSONException) {
            // Input that is not a JSON object fails at construction, before any field is assigned,
            // so all fields keep their previous values.
            e.printStackTrace()
        }
    }
}
