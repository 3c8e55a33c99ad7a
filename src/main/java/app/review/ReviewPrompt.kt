/*
 * Decides whether to show the review prompt by running a chain of gates that each return false
 * early. The user must be of the buying-user config type, the "review_unlock" preference must be
 * unset, and ReviewManager must not report a review yet. The remote switch must also be on, a
 * config entry must exist for the device country or "ALL", and a random roll must fall under the
 * entry's percent. The call returns true only if today's close count reaches closeTime. Each gate
 * logs its outcome when debugging is on, and each call rereads config and draws a new number.
 */
package app.review

import app.ad.config.AdConfigManager
import app.ad.config.LikeConfig.Params
import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.util.CountryUtils
import app.util.LogUtils
import app.util.SpCache
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import kotlin.random.Random

object ReviewPrompt {
    fun shouldShowReview(): Boolean {
        val cDetail = TrackManager.getInstance().configDetail
        if(cDetail != ConfigDetail.Type_BuyingUser) {
            if(debug()) logX("是否触发展示-是否是买量用户，false")
            return false
        }
        if(debug()) logX("是否触发展示-是否是买量用户，true")

        if(SpCache.getInstance().preferences.getBoolean("review_unlock", false)) {
            if(debug()) logX("是否触发展示-未展示过，false")
            return false
        }
        if(debug()) logX("是否触发展示-未展示过，true")

        if(ReviewManager.instance.isReviewed) {
            if(debug()) logX("已经评过分，返回")
            return false
        }

        val enable = AdConfigManager.gpConfig.config.switcher
        if(!enable) {
            if(debug()) logX("是否触发展示-开关，false")
            return false
        }
        if(debug()) logX("是否触发展示-开关，true")

        val likeConfig = AdConfigManager.gpConfig.config.params
        // Country matching ignores case, and the found country is used only to check that some
        // entry applies.
        var country = likeConfig.find { it.country.equals(CountryUtils.getCountryCode(), true) }?.country
        if(country == null) {
            country = likeConfig.find { it.country.equals("ALL", true) }?.country
        }
        if(country == null) {
            if(debug()) logX("是否触发展示-国家 ${CountryUtils.getCountryCode()}，false")
            return false
        }
        if(debug()) logX("是否触发展示-国家 ${CountryUtils.getCountryCode()}，true")

        // The roll is 0..99, so a percent of 30 passes on rolls 0 to 29 (about 30%); 0 never
        // passes, and 100 or more always passes.
        val random = Random.nextInt(0, 100)
        val likeParamItem = likeConfig.find { it.country.equals(CountryUtils.getCountryCode(), true) }
        // Falls back from the country entry to the "ALL" entry, then to the Params default.
        val percent = likeParamItem?.percent
            ?: likeConfig.find { it.country.equals("ALL", true) }?.percent ?: Params().percent
        if(random >= percent) {
            if(debug()) logX("是否触发展示-比例，false")
            return false
        }
        if(debug()) logX("是否触发展示-比例，true")

        // Counts today's records stored under the subscribe-close status value.
        val dailyTime: Int = RecordStore.getTodayCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())
        val likeParamItem2 = likeConfig.find { it.country.equals(CountryUtils.getCountryCode(), true) }
        val closeTime = likeParamItem2?.closeTime ?: likeConfig.find { it.country.equals("ALL", true) }?.closeTime ?: Params().closeTime
        if(debug()) logX("是否触发展示-关闭次数，dailyTime:$dailyTime vs closeTime:$closeTime. ${dailyTime >= closeTime}")
        // For example, dailyTime 2 against closeTime 3 gives false, and dailyTime 3 gives true.
        return dailyTime >= closeTime
    }

    private fun debug(): Boolean = LogUtils.isDebug

    // Logs under the "review" tag
    private fun logX(message: String) {
        LogUtils.log("review", message)
    }
}
