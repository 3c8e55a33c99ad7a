/*
 * Counts today's ad requests and runs a click fuse that records when one entrance is clicked too
 * often too quickly. AdRequestListener adds to RecordStore counters on every successful load and
 * on each failure that is not custom. FusingAdListener keeps its click state in companion fields
 * (last entrance, count and window start), so every instance shares one fuse. When enough clicks
 * on one entrance land inside the configured interval, it adds one to today's FUSING_AD count.
 */
package ad.fusing.bridge

import ad.model.AdCall
import ad.model.AdError
import app.ad.config.AdConfigManager
import app.ads.callback.AdBehaviorCallback
import app.ads.callback.AdLoadCallback
import app.ads.control.AdRequestController
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.util.LogUtils

class AdStatistics {

    companion object {
        private val cacheStore = AdRequestController()

        // 当前计数
        private var fuseClickCount = 0

        // 记录上一次广告入口
        private var lastEntrance: Int = 0

        // 记录上次时间
        private var fuseWindowStart = 0L

        private var fusingFlag = false

    }

    class AdRequestListener : AdLoadCallback {
        /**
         * Each load counts twice for today: once under the shared LOAD_AD key and once under
         * LOAD_AD_PRE plus the entrance code (the key AdRequestController reads).
         */
        override fun onLoaded(adCall: AdCall) {
            LogUtils.log("adLibUtils", "广告请求成功，请求计数+1，adCall:$adCall")
            val requestCountKey = SubscribeStatus.LOAD_AD
            RecordStore.recordCount(requestCountKey.getValue())
            LogUtils.log("adLibUtils", "今天广告请求总次数：${RecordStore.getTodayCount(requestCountKey.getValue())}")

            val requestRecord = SubscribeStatus.LOAD_AD_PRE
            RecordStore.recordCount(requestRecord.getValue() + adCall.request.adEntrance)
            LogUtils.log("adLibUtils", "今天该广告请求次数：${RecordStore.getTodayCount(requestRecord.getValue() + adCall.request.adEntrance)}")

        }

        /**
         * Custom errors are skipped, so only failures that are not custom count as requests, under
         * the same two keys as a success.
         */
        override fun onError(adCall: AdCall, adError: AdError) {
            if (!adError.isCustom) {
                LogUtils.log("adLibUtils", "广告请求失败且非自定义失败，请求次数+1，adCall:$adCall")

                val requestCountKey = SubscribeStatus.LOAD_AD
                RecordStore.recordCount(requestCountKey.getValue())
                LogUtils.log("adLibUtils", "今天广告请求总次数：${RecordStore.getTodayCount(requestCountKey.getValue())}")

                val requestRecord = SubscribeStatus.LOAD_AD_PRE
                RecordStore.recordCount(requestRecord.getValue() + adCall.request.adEntrance)
                LogUtils.log("adLibUtils", "今天该广告请求次数：${RecordStore.getTodayCount(requestRecord.getValue() + adCall.request.adEntrance)}")
            }
        }

        override fun onLoadStart(adCall: AdCall) = Unit
    }

    /**
     * 广告行为监听
     */
    class FusingAdListener : AdBehaviorCallback {
        override fun onLoaded(adCall: AdCall) = Unit
        override fun onShow(adCall: AdCall) = Unit
        override fun onClose(adCall: AdCall) = Unit
        override fun onComplete(adCall: AdCall, success: Boolean) = Unit

        override fun onClick(adCall: AdCall) {
            val adConfig = AdConfigManager.adConfig.config
            val currentEntrance = adCall.request.adEntrance

            // Only consecutive clicks on the same entrance build up the count. The first click
            // on a new entrance resets the state, and that click itself is not counted. With
            // fusingCount 3, clicks on A go A(reset), A(1), A(2), A(3, which fuses if inside the
            // window).
            if (lastEntrance == currentEntrance) {
                // The window restarts whenever the count is a multiple of fusingCount. With
                // fusingCount 3 this happens before the 1st and the 4th counted clicks. A
                // fusingCount of 0 makes this modulo throw ArithmeticException.
                if (fuseClickCount % adConfig.fusingCount == 0) {
                    fuseWindowStart = System.currentTimeMillis()
                    LogUtils.log("adLibUtils", "完成一次熔断计数周期，记录当前时间戳")
                }
                fuseClickCount++
                LogUtils.log("adLibUtils", "熔断计数+1: $fuseClickCount")

                val now = System.currentTimeMillis()
                // fusingIntervalTime is in seconds. Once the count has reached fusingCount, each
                // later click on the same entrance records again, because the window has just
                // restarted. For example, with fusingCount 3 and an interval of 10, clicks 4 and 5
                // both record.
                if (now - fuseWindowStart <= adConfig.fusingIntervalTime * 1000L &&
                    fuseClickCount >= adConfig.fusingCount
                ) {
                    // Each trigger adds one to today's FUSING_AD count.
                    RecordStore.recordCount(SubscribeStatus.FUSING_AD.getValue())
                    LogUtils.log("adLibUtils", "触发熔断机制，今天不再展示广告")
                }

            } else {
                // The window start set here is replaced by the next click on this entrance,
                // because that click finds a count of 0 and restarts the window.
                lastEntrance = currentEntrance
                fuseClickCount = 0
                fuseWindowStart = System.currentTimeMillis()
                LogUtils.log("adLibUtils", "这次广告点击的入口与上次不同，重置熔断计数参数")

            }
        }
    }
}
