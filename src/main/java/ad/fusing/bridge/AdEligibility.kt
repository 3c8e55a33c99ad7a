/*
 * Checks today's subscription-close count against a threshold chosen by device country, and
 * declares the callback used by function-unlock loads.
 */
package ad.fusing.bridge

import ad.model.AdCall
import app.ad.config.AdConfigManager
import app.ad.config.NewRewardLoader.Program
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.util.CountryUtils

object AdEligibility {

    /**
     * 今天的订阅关闭次数是否达到当前国家配置的 subTime 阈值（未配置时取 ALL，再取默认值）
     */
    fun isSubscriptionAllowed(): Boolean {
        val subscribeClose =
            RecordStore.getTodayCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())
        val rewardConfig = AdConfigManager.rewardConfig

        val matched = rewardConfig.config.program.firstOrNull {
            it.country.equals(CountryUtils.getCountryCode(), ignoreCase = true)
        }

        // For example, with no program for the device country and an ALL program whose subTime is
        // 3, three closes today return true and two return false.
        val subTimeThreshold = matched?.subTime
            ?: rewardConfig.config.program
                .firstOrNull { it.country.equals("ALL", ignoreCase = true) }?.subTime
            ?: Program().subTime

        return subscribeClose >= subTimeThreshold
    }

    interface LoadCallback {
        fun onAdLoaded(adCall: AdCall)
        /**
         * Receives the attempt number of the request that just failed.
         */
        fun onRetry(loadNum: Int)
    }
}
