package d.c.a.a.drawrequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 生图请求限制配置：at most `limit` image requests within `hours` hours from the first request of a
 * run. requestCount and lastRequestTime are kept by the callers (AdConfigManager restores them,
 * ImageRequestCallback counts).
 */
class FeatureChecks : ConfigBase() {
    var requestCount = 0
    var lastRequestTime = 0L
    /**
     * These defaults hold until parseConfig reads a value.
     */
    var limit = 3
    var hours = 24

    /** Whether another request is allowed, posted after each counted request. */
    val flag = MutableLiveData<Boolean>()

    val configStore = ConfigStore()

    class ConfigStore {
        internal val loading = MutableLiveData(true)

        /** True until the config has been parsed once. */
        val isLoading: LiveData<Boolean> = loading
    }

    override fun getCacheKey(): String {
        return "image_request_limit"
    }

    /**
     * Null or empty JSON keeps the current limits; malformed JSON too.
     */
    fun parseConfig(json: String?) {
        LogUtils.logChunked("image_request", "获取配置：$json")
        if (!json.isNullOrEmpty()) {
            try {
                val obj = JSONObject(json)
                // optInt keeps the current value when a key is missing or not a number.
                limit = obj.optInt("limit", limit)
                hours = obj.optInt("hours", hours)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Posted even when the JSON fails, so isLoading turns false after the first call whatever
        // the input.
        configStore.loading.postValue(false)
    }

    /**
     * A run older than `hours` allows requests again; with resetExpired its count is dropped too.
     */
    fun canRequest(resetExpired: Boolean): Boolean {
        // With hours 24 the window is 86,400,000 ms. A lastRequestTime of 0 counts as long
        // expired, so a fresh state allows a request.
        if (System.currentTimeMillis() - lastRequestTime >= hours * 3600_000L) {
            if (resetExpired) requestCount = 0
            return true
        }
        // Within the window with limit 3, counts 0 to 2 allow and 3 refuses.
        return requestCount < limit
    }

    fun canRequestWithDefault(): Boolean = canRequest(true)
}
