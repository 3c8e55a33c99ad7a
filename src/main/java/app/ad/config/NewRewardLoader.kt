/*
 * Holds the new-reward settings parsed from a JSON string with Gson. It starts from defaults and
 * replaces the whole config only when parsing succeeds.
 */
package app.ad.config

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class NewRewardLoader : ConfigBase() {

    var config: NewReward = NewReward()
        private set

    override fun getCacheKey(): String {
        return "new_reward"
    }

    fun parseConfig(json: String?) {
        // Checking the flag first skips building the message string when logging is off.
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "new_reward",
                "获取配置: " + json
            )
        }
        // Null or empty input returns early, so the current config stays.
        if (json == null || json.isEmpty()) {
            return
        }

        val gson = Gson()
        // Malformed JSON keeps the current config.
        val newReward = try {
            // Each field of both classes has a default, so keys missing from the JSON keep those
            // defaults, including inside each Program entry.
            gson.fromJson(json, NewReward::class.java)
        } catch (e: Exception) {
            LogUtils.logChunked("new_reward", "解析失败：$e")
            return
        }
        config = newReward
        if (LogUtils.enabled) {
            LogUtils.logChunked("new_reward", "解析成实体类：$config")
        }
    }

    data class NewReward(
        @SerializedName("min_version")
        val minVersion: String = "1",

        @SerializedName("max_version")
        val maxVersion: String = "1",

        @SerializedName("percent")
        val percent: Int = 1,

        @SerializedName("Program")
        val program: List<Program> = listOf(Program()),
    )

    data class Program(
        @SerializedName("country")
        val country: String = "ALL",

        @SerializedName("reward_time")
        val rewardTime: Int = 1,

        @SerializedName("sub_time")
        val subTime: Int = 3,
    )

}
