/*
 * Decides, from one plan's JSON config, whether the plan applies to this install: each check reads
 * one key and compares it with the campaign, the channel, the locale country or a fixed version
 * number. Most checks return true when the plan should be filtered out. checkCam is the exception
 * and returns true only on a campaign match. The checks share no state: each reads TrackManager or
 * the default Locale at call time and logs its verdict under the given tag when LogUtils.enabled
 * is set. getLocalizedString resolves language-suffixed text keys, and SubscribePlan uses it to
 * fill its display strings.
 */
package app.plan.config

import app.analytics.TrackManager
import app.util.LogUtils
import language.LanguageViewModel
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

object PlanFilter {

    /**
     * Returns true only when some entry of the "cam" array occurs as a case-sensitive substring of
     * the current campaign. A missing array or a null campaign both give false. For example, entry
     * "spring" matches campaign "spring_sale_02".
     */
    fun checkCam(tag: String, jsonObject: JSONObject): Boolean {
        val jsonArray: JSONArray? = jsonObject.optJSONArray("cam")
        if (jsonArray == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(tag, "cam不满足，下发空, 当前：" + TrackManager.getInstance().campaign)
            }
            return false
        }

        if (TrackManager.getInstance().campaign == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(tag, "cam不满足, 当前cam等于null")
            }
            return false
        }

        // Stops at the first matching entry, so order in the array only changes which entry gets
        // logged.
        for (i in 0..<jsonArray.length()) {
            val cam = jsonArray.optString(i)
            if (TrackManager.getInstance().campaign.contains(
                    cam,
                    false
                )
            ) {
                if (LogUtils.enabled) {
                    LogUtils.logChunked(tag, "cam满足，下发：$cam, 当前：" + TrackManager.getInstance().campaign)
                }
                return true
            }
        }

        if (LogUtils.enabled) {
            LogUtils.logChunked(tag, "cam不满足，下发：" + jsonArray.toString() + ", 当前：" + TrackManager.getInstance().campaign)
        }
        return false
    }

    /**
     * Returns false only when one entry of the "channel" array equals configDetail.value. A
     * missing array or no match both give true, so a plan without channels is filtered out. For
     * example, [3, 5] gives false with value 5 and true with value 4.
     */
    fun checkChannel(tag: String, jsonObject: JSONObject): Boolean {
        val jsonArray: JSONArray? = jsonObject.optJSONArray("channel")
        if (jsonArray == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(tag, "channel不满足，没有配置channel信息")
            }
            return true
        }


        for (i in 0..<jsonArray.length()) {
            // Entries are read as ints, so an entry that cannot be read as a number counts as 0
            // and matches only a value of 0.
            val channel = jsonArray.optInt(i)
            if (channel == TrackManager.getInstance().configDetail.value) {
                if (LogUtils.enabled) {
                    LogUtils.logChunked(tag, "channel满足，下发：" + channel + ", 当前：" + TrackManager.getInstance().configDetail)
                }
                return false
            }
        }

        if (LogUtils.enabled) {
            LogUtils.logChunked(
                tag,
                "channel不满足，，没有下发类型, 当前：" + TrackManager.getInstance().campaign
            )
        }
        return true
    }

    /**
     * Treats "filter_ctry" as a blocklist. It returns true when any entry equals the locale's
     * country code, ignoring case. It returns false when the array is missing or nothing matches.
     * With locale country "BR", the entry "br" blocks the plan.
     */
    fun checkFilterCountry(tag: String, jsonObject: JSONObject): Boolean {
        // The country is read from the default Locale on every call and is empty when that locale
        // carries no region.
        val currentCountry: String = Locale.getDefault().getCountry()
        val jsonArray: JSONArray? = jsonObject.optJSONArray("filter_ctry") // 忽略大小写判定，支持多国配置

        if (jsonArray != null) {
            for (i in 0..<jsonArray.length()) {
                var country = jsonArray.optString(i)
                if (country.equals(currentCountry, true)) {

                    if (LogUtils.enabled) {
                        LogUtils.logChunked(
                            tag,
                            "在国家黑名单中，当前国家:" + currentCountry + "，配置信息：" + country
                        )
                    }

                    return true
                }
            }
        }


        if (LogUtils.enabled) {
            LogUtils.logChunked(
                tag,
                "不在国家黑名单中，当前国家:" + currentCountry + "，配置信息：" + (jsonArray?.toString()
                    ?: "[]")
            )
        }

        return false
    }

    /**
     * Treats "country" as an allowlist with the wildcard "ALL". It returns false when an entry
     * matches the country, ignoring case, or is "ALL". It returns true when the array is missing
     * or nothing matches. With locale "DE", ["us", "all"] gives false and ["us"] gives true.
     */
    fun checkCountry(tag: String, jsonObject: JSONObject): Boolean {
        val currentCountry: String = Locale.getDefault().getCountry()
        val jsonArray: JSONArray? = jsonObject.optJSONArray("country") // 忽略大小写判定，支持多国配置
        if (jsonArray == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(tag, "国家不满足条件，当前国家配置信息为空")
            }
            return true
        }

        for (i in 0..<jsonArray.length()) {
            var country = jsonArray.optString(i)
            if (country.equals(currentCountry, true) || country.equals(
                    "ALL",
                    true
                )
            ) {

                if (LogUtils.enabled) {
                    LogUtils.logChunked(
                        tag,
                        "国家满足条件，当前国家:" + currentCountry + "，配置信息：" + country
                    )
                }

                return false
            }
        }

        if (LogUtils.enabled) {
            LogUtils.logChunked(
                tag,
                "国家不满足条件，当前国家:" + currentCountry + "，配置信息：" + jsonArray
            )
        }

        return true
    }

    /**
     * Returns true when the fixed value 46 lies outside [min_version, max_version], with both ends
     * inclusive. Missing keys read as 0, so a config without max_version always gives true,
     * because 46 > 0. With min 40 and max 50 the result is false.
     */
    fun checkVersion(tag: String, jsonObject: JSONObject): Boolean {
        val minVersion = jsonObject.optInt("min_version")
        val maxVersion = jsonObject.optInt("max_version")
        if (46 < minVersion || 46 > maxVersion) {
            if (LogUtils.enabled) {
                LogUtils.logChunked(
                    tag,
                    "版本不满足，用户版本:" + 46 + "，最小用户版本：" + minVersion + ", 最大用户版本：" + maxVersion
                )
            }
            return true
        }

        if (LogUtils.enabled) {
            LogUtils.logChunked(
                tag,
                "版本满足，用户版本:" + 46 + "，最小用户版本：" + minVersion + ", 最大用户版本：" + maxVersion
            )
        }

        return false
    }

    /**
     * 从配置文件中获取字符串
     */
    fun getLocalizedString(jsonObject: JSONObject, key: String, defaultValue: String?): String {
        // Looks up the key plus "_" plus the current language first, then the bare key, then
        // defaultValue. For example, if the language were "en", "general_page_text" is first tried
        // as "general_page_text_en".
        var localKey: String

        // 校验key是否存在，如果不存在则使用key
        localKey = key + "_" + LanguageViewModel.getCurrentLanguage()
        var value: String = jsonObject.optString(localKey, "not found")

        if (LogUtils.enabled) {
            LogUtils.logChunked("ParseKey", "key:" + localKey + ", value:" + value)
        }

        // "not found" is the marker for a missing localized key. A localized value that literally
        // equals "not found" therefore also falls back to the bare key.
        if ("not found" == value) {
            value = jsonObject.optString(key, defaultValue)
            if (LogUtils.enabled) {
                LogUtils.logChunked("ParseKey", "key:" + key + ", value:" + value)
            }
        }

        return value
    }
}
