package app.ad.config

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AdConfigLoader : ConfigBase() {

    var config: AdConfig = AdConfig()
        private set

    override fun getCacheKey(): String {
        return "ad_kz"
    }

    fun parseConfig(json: String?) {
        LogUtils.logChunked(
            "ad_configs",
            "获取配置：" + json
        )
        // Null or empty JSON keeps the current config, which at first is the defaults.
        if (json == null || json.isEmpty()) {
            return
        }

        val gson = Gson()
        // Every field has a default, so Kotlin emits a no-arg constructor and keys missing from
        // the JSON keep their defaults. Malformed JSON keeps the current config.
        try {
            config = gson.fromJson<AdConfig>(json, AdConfig::class.java)
        } catch (e: Exception) {
            LogUtils.logChunked("ad_configs", "解析失败：$e")
            return
        }
        LogUtils.logChunked("ad_configs", "解析成实体类：$config")
    }

    data class AdConfig(
        @SerializedName("switcher")
        val adSwitch: Boolean = true,

        @SerializedName("show_ad_count")
        val loadCountDayLimit: Int = 8,

        @SerializedName("install_time")
        val protectInstallMin: Int = 60,

        @SerializedName("interval")
        val fusingIntervalTime: Int = 60,

        @SerializedName("con_time")
        val fusingCount: Int = 3,
    )
}
