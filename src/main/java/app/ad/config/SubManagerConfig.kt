/*
 * Holds the subscription-entry switch and an install_min value, parsed from a JSON string and
 * stored under its own cache key.
 */
package app.ad.config

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONObject

class SubManagerConfig: ConfigBase(){
    var switcher = false
    var installMin = 0

    /**
     * Null or empty input, and text that is not a JSON object, leave both fields unchanged. Valid
     * JSON that lacks a key resets that field to false or 0.
     */
    fun parseResult(s: String?) {
        try {
            if (s.isNullOrEmpty()) {
                return
            }
            val json = JSONObject(s)
            switcher = json.optBoolean("switcher", false)
            installMin = json.optInt("install_min")
            if (LogUtils.enabled) {
                LogUtils.logChunked("SubManager", "handleResult switcher: $switcher, install_min: $installMin")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun getCacheKey() = "sub_manager_kz"
}
