/*
 * Parses the ad_params JSON array into an AdParam tree of entrances, rules and targets, and uses
 * ad_params as its cache key. loadAdParams ignores null or empty input, and on any JSONException
 * it keeps the adParams it already held, so a bad payload does not replace a good one.
 * parseAdParamItem builds each array entry and treats some keys as required and others as
 * optional.
 */
package app.ad.config

import app.subscribe.track.ConfigBase
import app.util.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AdParamConfig : ConfigBase(){
    companion object {
        private const val TAG = "ad_params"
    }

    /**
     * Holds an empty item list until a non-empty payload parses.
     */
    var adParams: AdParam = AdParam(listOf())

    fun loadAdParams(adParamsConfig: String?) {
        if (LogUtils.sIsDebug) LogUtils.logChunked(TAG, "获取配置: $adParamsConfig")
        if (adParamsConfig.isNullOrEmpty()) {
            return
        }
        // The whole array must parse. One bad entry discards every entry, the try yields null, and
        // the elvis operator brings back the old adParams.
        adParams = try {
            val itemList = ArrayList<AdParamItem>()
            val array = JSONArray(adParamsConfig)
            for (i in 0 until array.length()) {
                itemList.add(parseAdParamItem(array.optJSONObject(i)))
            }
            AdParam(itemList)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        } ?: adParams

        if (LogUtils.sIsDebug) LogUtils.logChunked(TAG, "解析成实体类：${adParams}")
    }

    /**
     * One entry of the ad_params array; its keys are the field names of AdParamItem, AdItemRule and
     * AdTarget. A null entry throws JSONException, like malformed JSON.
     */
    private fun parseAdParamItem(json: JSONObject?): AdParamItem {
        if (json == null) throw JSONException("ad_params entry is not an object")
        val rules = json.getJSONArray("adRules")
        val targets = json.getJSONArray("adTargetList")
        return AdParamItem(
            json.getString("adEntrance"),
            (0 until rules.length()).map { i ->
                val rule = rules.getJSONObject(i)
                // Keys read with getInt are required and throw JSONException when missing. Keys
                // read with optString or optInt fall back to defaults instead.
                AdItemRule(
                    rule.optString("ruleName"),
                    rule.getInt("minVersionCode"),
                    rule.getInt("maxVersionCode"),
                    rule.optInt("userType"),
                    rule.optInt("interval"),
                    rule.getInt("showLimit"),
                    rule.optString("adTargetIdListStr"),
                    rule.optString("newAdTargetIdListStr"),
                    rule.optString("oldAdTargetIdListStr")
                )
            },
            (0 until targets.length()).map { i ->
                val target = targets.getJSONObject(i)
                // All four target keys are required, so a target missing any of them fails the
                // whole payload.
                AdTarget(target.getString("targetId"), target.getInt("adSource"), target.getInt("adType"), target.getString("adId"))
            }
        )
    }

    data class AdParam(
        val itemList: List<AdParamItem>
    )

    data class AdParamItem(
        val adEntrance: String,
        val adRules: List<AdItemRule>,
        val adTargetList: List<AdTarget>
    )

    data class AdItemRule(
        val ruleName: String,
        val minVersionCode: Int,
        val maxVersionCode: Int,
        val userType: Int,
        val interval: Int,
        val showLimit: Int,
        val adTargetIdListStr: String,
        val newAdTargetIdListStr: String,
        val oldAdTargetIdListStr: String
    )

    data class AdTarget(
        val targetId: String,
        val adSource: Int,
        val adType: Int,
        val adId: String
    )

    /**
     * Returns the same ad_params name that is used as the log tag.
     */
    override fun getCacheKey(): String {
        return TAG
    }
}
