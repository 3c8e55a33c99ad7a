/*
 * Keeps the blocked-word list parsed from a JSON array cached under its key.
 */
package app.ai.draw

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONArray
import org.json.JSONException

/**
 * 远程配置 - 屏蔽词配置
 */
class StopWordConfig : ConfigBase() {
    // remote
    val stopWords = mutableListOf<String>() // 屏蔽词列表

    override fun getCacheKey(): String {
        return "nsfw_0_stop_word"
    }

    fun parseConfig(str: String?) {
        try {
            if (str.isNullOrEmpty()) return
            val jsonArray = JSONArray(str)
            // The list is cleared only after the array has parsed, so empty or malformed input
            // keeps the old list, while a valid array replaces it completely.
            stopWords.clear()
            for (i in 0 until jsonArray.length()) {
                stopWords.add(jsonArray.optString(i))
            }
            LogUtils.logChunked("Ai_Cfg_Stop", "解析到数据: stopWords=$stopWords")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
