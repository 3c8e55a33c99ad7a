/*
 * Applies the NSFW setting only for users whom TrackManager classes as buying users. When
 * parseConfig finds the user type still unknown, it stores the JSON in pendingJson and registers
 * this object as a listener. onReady later parses that stored JSON, but only if the type turned
 * out to be a buying user. parseNsfwConfig runs the JSON through PlanFilter checks, and only when
 * every check passes does it set nsfwValue and mark isMatch true.
 */
package app.ai.draw

import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigListener
import app.plan.config.PlanFilter
import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 远程配置 - NSFW配置
 */
class NsfwConfig : ConfigBase(), ConfigListener {
    // 非持久化
    // remote
    var nsfwValue: Int = 0 // 配置中的 nsfw_value
    var isMatch:Boolean = false // 当前配置是否适用
    /**
     * The JSON from the latest parseConfig call made while the user type was unknown; onReady
     * reads it.
     */
    private var pendingJson: String? = null

    override fun getCacheKey(): String {
        return "jijin_aidraw_conf"
    }

    override fun onReady() {
        val trackManager = TrackManager.getInstance()
        if (trackManager.getConfigDetail() == ConfigDetail.Type_BuyingUser) {
            LogUtils.logChunked("Ai_Cfg_Nsfw", "通过买量渠道获取到用户类型为买量用户，请求配置")
            parseNsfwConfig(pendingJson)
        } else {
            LogUtils.logChunked("Ai_Cfg_Nsfw", "通过买量渠道获取到用户类型为非买量用户，不请求配置")
        }
    }

    /**
     * 没有获取到用户类型时，等待获取后再加载；只有买量用户才加载配置
     */
    fun parseConfig(json: String?) {
        val trackManager = TrackManager.getInstance()
        val configDetail = trackManager.getConfigDetail()
        if (configDetail == ConfigDetail.Type_Unknow) {
            TrackManager.getInstance().addListener(this)
            // A later call while the type is still unknown overwrites this, so onReady parses the
            // most recent string.
            pendingJson = json
            LogUtils.logChunked("Ai_Cfg_Nsfw", "不请求配置，没有获取到用户类型，等待用户变化广播")
        } else if (configDetail == ConfigDetail.Type_BuyingUser) {
            LogUtils.logChunked("Ai_Cfg_Nsfw", "买量用户请求配置")
            parseNsfwConfig(json)
        } else {
            LogUtils.logChunked("Ai_Cfg_Nsfw", "不请求配置，非买量用户")
        }
    }

    fun parseNsfwConfig(str: String?) {
        try {
            if (str.isNullOrEmpty()) return
            val json = JSONObject(str)
            // Four of these checks reject the config when they return true, while checkCam rejects
            // it when it returns false.
            if (PlanFilter.checkVersion("Ai_Cfg_Nsfw", json)) return
            if (PlanFilter.checkCountry("Ai_Cfg_Nsfw", json)) return
            if (!PlanFilter.checkCam("Ai_Cfg_Nsfw", json)) return
            if (PlanFilter.checkFilterCountry("Ai_Cfg_Nsfw", json)) return
            if (PlanFilter.checkChannel("Ai_Cfg_Nsfw", json)) return
            nsfwValue = json.optInt("nsfw_value", 0)
            // isMatch is only assigned here, so once a JSON has passed every filter it stays true
            // even if a later string is rejected.
            isMatch = true
            LogUtils.logChunked("Ai_Cfg_Nsfw", "解析到数据: nsfw=$nsfwValue，isMatch=$isMatch")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
