/*
 * Deserializes the review JSON with Gson into a PRAKZ, which holds a switch, an is_inner_v2 flag
 * and a list of Params with percent, country and close_sub values. Null, empty or unparsable
 * content leaves config unchanged, so it keeps its defaults until some payload parses.
 */
package app.ad.config

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class LikeConfig : ConfigBase() {
    companion object {
        private const val TAG = "review"
    }

    var config = PRAKZ()

    data class PRAKZ(
        //开关
        @SerializedName("switcher")
        val switcher: Boolean = false,
        @SerializedName("is_inner_v2")
        var isInner: Boolean = false,
        @SerializedName("params")
        val params: List<Params> = listOf(Params()),
    )

    data class Params(
        //几个概率命中
        @SerializedName("percent")
        val percent: Int = 0,
        //国家
        @SerializedName("country")
        val country: String = "ALL",
        //关闭按钮出现时间
        @SerializedName("close_sub")
        val closeTime: Int = Int.MAX_VALUE
    )

    fun loadConfig(content: String?) {
        if (LogUtils.sIsDebug) LogUtils.logChunked(TAG, "获取配置: $content")
        if (content.isNullOrEmpty()) {
            return
        }

        // Malformed JSON keeps the current config.
        val dataItem = try {
            Gson().fromJson(content, PRAKZ::class.java)
        } catch (e: Exception) {
            LogUtils.logChunked(TAG, "解析失败：$e")
            return
        }
        // Replaces config as a whole, with no merge of fields from the earlier value.
        config = dataItem
        if (LogUtils.sIsDebug) LogUtils.logChunked(TAG, "解析成实体类：${dataItem}")
    }

    override fun getCacheKey(): String {
        // Returns like_kz as the cache key rather than the review name used as the log tag.
        return "like_kz"
    }

}
