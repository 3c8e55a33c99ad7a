/*
 * Reads the remote "show" flag for the language feature from a JSON string.
 */
package language

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONException
import org.json.JSONObject

class LanguageConfig : ConfigBase() {

    var show = false

    fun parseConfig(configString: String?) {
        try {
            // Null or empty input returns early and leaves show at its previous value. Malformed
            // JSON is caught below and also leaves it unchanged.
            if (configString == null || configString.isEmpty()) {
                return
            }
            val jsonObject = JSONObject(configString)
            // A missing or non-boolean "show" key yields false.
            this.show = jsonObject.optBoolean("show", false)

            if (LogUtils.enabled) {
                LogUtils.logChunked("Lan_Help", "isShowLan：$show")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getCacheKey(): String {
        return "language_cfg"
    }

}
