/*
 * Reads the first_hg_sub JSON into three fields that only loadConfig can change. stop_back is
 * switched on only when the installed versionCode falls inside its min_version to max_version
 * range, and only then is close_btn_show_timer read. Null content returns early. Malformed JSON
 * throws in the JSONObject constructor, so every field keeps its earlier value.
 */
package app.ad.config

import app.common.AppContext
import app.subscribe.track.ConfigBase
import org.json.JSONException
import org.json.JSONObject

open class FirstHgSubConfig : ConfigBase() {
    companion object {
        private const val TAG = "first_hg_sub"
    }

    var rewardSub = false
        private set

    //返回键是否开启广告拦截
    var stopBackEnabled = false
        private set

    //关闭按钮出现时间
    var closeBtnShowTimer = 0
        private set

    fun loadConfig(content: String?) {

        content ?: return
        try {
            val json = JSONObject(content)
            rewardSub = json.optBoolean("reward_sub", false)
            val stopBack = json.optJSONObject("stop_back")

            stopBackEnabled = if (stopBack == null) {
                false
            } else {
                val minVersionCode = stopBack.optInt("min_version")
                val maxVersionCode = stopBack.optInt("max_version")
                val packageName = AppContext.context.packageName
                val versionCode = AppContext.application.packageManager.getPackageInfo(packageName, 0).versionCode
                // Both bounds are inclusive, and a missing bound reads as 0. For example, min 10
                // and max 20 enable it for versions 10 through 20, while an absent max_version
                // disables it for any positive versionCode.
                if (versionCode < minVersionCode || versionCode > maxVersionCode) {
                    false
                } else {
                    //关闭按钮出现时间逻辑
                    closeBtnShowTimer = stopBack.optInt("close_btn_show_timer")
                    true
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun getCacheKey(): String {
        return TAG
    }
}
