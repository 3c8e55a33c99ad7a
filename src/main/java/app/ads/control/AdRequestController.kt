/*
 * Decides whether an ad placement, named by a virtual id, may be requested, and which ad units to
 * try and in what order. canShow first applies global gates: subscription, the ad switch, install
 * protection, the daily load limit and fusing. It then takes the first rule in the placement's
 * config that matches, and stores the units that rule lists. getAdConfig walks those stored units
 * one per call, so canShow must run first.
 */
package app.ads.control

import app.Params
import app.ad.config.AdConfigManager
import app.ad.config.AdParamConfig
import app.analytics.TrackManager
import app.banner.VipManager
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.ads.callback.AdConfigProvider
import app.util.AppUtils
import app.util.LogUtils
import ad.model.AdSource
import ad.model.AdType

class AdRequestController : AdConfigProvider {
    /**
     * Index of the unit handed out most recently. canShow resets it to -1, so the next getAdConfig
     * call returns index 0.
     */
    private var cursor = -1
    /**
     * Only replaced when canShow gets past every check. A false result returned earlier leaves the
     * previous list in place.
     */
    private var adUnits: List<AdParamConfig.AdTarget>? = null

    override fun canShow(virtualId: String, numPreloaded: Int): Boolean {
        cursor = -1

        val allowed = run {
            val config = AdConfigManager.adConfig.config
            fun log(msg: String) {
                if (LogUtils.enabled)
                    LogUtils.logChunked("adLibUtils", msg)
            }

            // 1. 订阅状态判断
            if (VipManager.isInSubscribe()) {
                log("广告控制判断-订阅用户且非免费用户不会展示广告，virtualId=${virtualId}")
                return@run false
            }

            // 2. 广告开关判断
            if (!config.adSwitch) {
                log("广告控制判断-广告开关为关, virtualId=${virtualId}")
                return@run false
            }

            // 3. 安装保护期判断
            val currentTime = System.currentTimeMillis()
            // protectInstallMin is in minutes. For example, 60 blocks ads until more than
            // 3,600,000 ms have passed since install. Reaching the bound exactly still counts as
            // protected.
            if (currentTime - AppUtils.getInstallTime() <= config.protectInstallMin * 60_000L) {
                log("广告控制判断-在安装保护时间内, virtualId=${virtualId}")
                return@run false
            }

            // 4. 每日上限判断
            if (RecordStore.getTodayCount(SubscribeStatus.LOAD_AD.getValue()) >= config.loadCountDayLimit) {
                // Reached when today's load count is at or above the limit. With a limit of 10,
                // the 10th recorded load already blocks further ads.
                log("广告控制判断-今天广告加载次数超过限制, virtualId=${virtualId}")
                return@run false
            }

            // 5. 熔断机制判断
            if (RecordStore.getTodayCount(SubscribeStatus.FUSING_AD.getValue()) > 0) {
                log("广告控制判断-今天触发过熔断机制，virtualId=${virtualId}")
                return@run false
            }
            true
        }
        //如果不允许展示广告,返回false
        if (!allowed) {
            if (LogUtils.enabled) {
                LogUtils.logChunked("adLibUtils", "满足广告限制条件，不再请求广告, virtualId=${virtualId}")
            }
            return false
        }

        // 找到对应virtualId的广告配置
        val adConfig =
            AdConfigManager.adParamConfig.adParams.itemList.firstOrNull { it.adEntrance == virtualId }
        //如果找不到对应的广告配置,则返回false
        if (adConfig == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked("adLibUtils", "没有找到对应虚拟id:${virtualId}的广告规则配置");
            }
            return false
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked("adLibUtils","找到对应虚拟id的广告规则配置：${adConfig.adRules.joinToString(separator = "\n", prefix = "\n")}")
        }


        //获取当前版本号
        val versionCode = Params.params.version
        //获取当前用户类型
        val currentUserType = TrackManager.getInstance().configInfo.value
        //获取当前时间
        val currentTime = System.currentTimeMillis()
        //获取当前广告加载次数距离上次时长
        val currentInterval =
            currentTime - RecordStore.getLastTime(SubscribeStatus.LOAD_AD_PRE.getValue() + numPreloaded)
        //获取当前广告加载次数
        val currentCount = RecordStore.getTodayCount(SubscribeStatus.LOAD_AD_PRE.getValue() + numPreloaded)
        //寻找到符合条件的广告规则配置
        val matchAdRule = adConfig.adRules.firstOrNull{ // 当前版本是否在限制的范围内
            // Rules are tried in order and the first match wins. Version bounds are inclusive, and
            // userType 0 accepts any user. interval is in seconds, so a value of 30 needs at least
            // 30,000 ms since the last load. The count must stay below showLimit. The last time
            // and the count come from a key combined with numPreloaded, so each preload count is
            // tracked on its own.
            versionCode >= it.minVersionCode && versionCode <= it.maxVersionCode //用户类型限制
            && (it.userType == 0 || currentUserType == it.userType) //时间间隔限制
            && currentInterval >= it.interval * 1000 //次数限制
            && currentCount < it.showLimit
            //如果满足条件则返回true
        }


        //如果没找到符合条件的广告规则配置,则返回false
        if (matchAdRule == null) {
            if (LogUtils.enabled) {
                LogUtils.logChunked("adLibUtils",
                    "没有找到满足条件的广告规则配置, virtualId=${virtualId}, " +
                    "当前版本：${versionCode}，用户类型：${currentUserType}, " +
                    "距离上次请求时长：${currentInterval / 1000.0},今天请求成功次数：${currentCount}"
                );
            }
            return false
        }

        //获取符合条件的新广告或者旧广告,以及广告id配置字符串
        val adIdListStr = if (((System.currentTimeMillis() - AppUtils.getInstallTime()) > 24 * 60 * 60 * 1000))
            // More than 24 hours (86,400,000 ms) after install selects the old id list. At exactly
            // 24 hours the new list is still used.
            matchAdRule.oldAdTargetIdListStr else matchAdRule.newAdTargetIdListStr
        //解析广告id配置字符串,得到广告id列表
        val adIds = adIdListStr.split(";")
        //计算得出最终广告列表
        val newAdUnits = mutableListOf<AdParamConfig.AdTarget>()
        run{
            // Units keep the order of the ids in the string, and ids with no matching target are
            // dropped. For example, "a;x;b" with targets a and b gives [a, b].
            adIds.forEach { adId ->
                adConfig.adTargetList.find { it.targetId == adId } ?.let {
                    newAdUnits.add(it)
                }
            }
        }

        adUnits = newAdUnits

        // If no id matches a target, the list is empty and the placement is refused even though a
        // rule matched.
        return newAdUnits.isNotEmpty()
    }

    override fun getAdConfig(): Pair<String, Triple<AdSource, AdType, String>> ?{
        // The cursor moves before the lookup, so each call returns the next unit. Any call past
        // the end, or before a unit list exists, returns null.
        cursor++
        val adUnit = adUnits?.getOrNull(cursor) ?: return null

        val key = adUnit.targetId
        // Source or type values that match no enum entry map to UnKnown instead of failing.
        val source = AdSource.values().find { it.value == adUnit.adSource }?: AdSource.UnKnown
        val type = AdType.values().find { it.value == adUnit.adType }?: AdType.UnKnown
        val id = adUnit.adId
        val config = Triple(source, type, id)
        return Pair(key, config)
    }
}
