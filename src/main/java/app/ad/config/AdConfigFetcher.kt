/*
 * Fetches eight remote configuration payloads one after another and feeds each into the matching
 * config object on the manager; it runs when invoked as a plain function. Each step gives a fresh
 * Ref.ObjectRef to a fetch function, passes that function to manager.retryUntil with a count of 3,
 * then reads whatever text is left in the Ref. A non-null result is written to that config's cache
 * file first and then parsed into it, so the cached copy and the live values come from the same
 * text. After all eight steps, the manager's callback, if one is set, gets onComplete.
 */
package app.ad.config

import app.util.LogUtils
import kotlin.jvm.internal.Ref

class AdConfigFetcher(private val manager: AdConfigManager) : () -> Unit {

    override operator fun invoke() {
        // 处理广告参数配置
        val adParamRes = Ref.ObjectRef<String>()
        // The Ref is the only way the fetched text comes back. If element is still null when
        // retryUntil returns, the save and load below are skipped and adParamConfig keeps whatever
        // values it already held.
        manager.retryUntil(3, AdParamFetchFunction(adParamRes))
        adParamRes.element?.let {
            manager.adParamConfig.saveCacheFile(it)
            manager.adParamConfig.loadAdParams(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "GlobalAdConfigDataHelper",
                "获取广告id配置：" + adParamRes.element + "，解析：" + manager.adParamConfig.adParams
            )
        }

        // 处理广告控制配置
        val adConfigRes = Ref.ObjectRef<String>()
        // The same fetch, cache and parse pattern repeats for each remaining config. A failed
        // fetch does not stop the later steps, because each step checks only its own Ref.
        manager.retryUntil(3, AdConfigFetchFunction(adConfigRes))
        adConfigRes.element?.let {
            manager.adConfig.saveCacheFile(it)
            manager.adConfig.parseConfig(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "GlobalAdConfigDataHelper",
                "获取广告控制配置：" + adConfigRes.element + "，解析：" + manager.adConfig.config
            )
        }

        // 处理激励视频广告控制配置
        val rewardConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, RewardConfigFetchFunction(rewardConfigRes))
        rewardConfigRes.element?.let {
            manager.rewardConfig.saveCacheFile(it)
            manager.rewardConfig.parseConfig(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "GlobalAdConfigDataHelper",
                "获取激励视频广告控制配置：" + rewardConfigRes.element + "，解析：" + manager.rewardConfig.config
            )
        }

        // 处理评分控制配置
        val gpConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, GpConfigFetchFunction(gpConfigRes))
        gpConfigRes.element?.let {
            manager.gpConfig.saveCacheFile(it)
            manager.gpConfig.loadConfig(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked(
                "GlobalAdConfigDataHelper",
                "获取评分控制配置：" + gpConfigRes.element + "，解析：" + manager.gpConfig.config
            )
        }

        // 处理firstHG控制
        val firstHgConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, FirstHgConfigFetchFunction(firstHgConfigRes))
        firstHgConfigRes.element?.let {
            manager.firstHgConfig.saveCacheFile(it)
            manager.firstHgConfig.loadConfig(it)
        }
        if (LogUtils.enabled) {
            // From this step on, the log shows only the raw text, not the parsed config.
            LogUtils.logChunked(
                "GlobalAdConfigDataHelper",
                "获取firstHG控制配置：" + firstHgConfigRes.element
            )
        }

        // 处理图片请求配置
        val aiConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, AiConfigFetchFunction(aiConfigRes))
        aiConfigRes.element?.let {
            manager.aiConfig.saveCacheFile(it)
            manager.aiConfig.parseConfig(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked("GlobalAdConfigDataHelper", "获取图片请求配置：" + aiConfigRes.element)
        }

        // 处理语言控制
        val lanConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, LanConfigFetchFunction(lanConfigRes))
        lanConfigRes.element?.let {
            manager.lanConfig.saveCacheFile(it)
            manager.lanConfig.parseConfig(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked("GlobalAdConfigDataHelper", "获取语言请求配置：" + lanConfigRes.element)
        }

        // 处理订阅入口管理
        val sbManagerConfigRes = Ref.ObjectRef<String>()
        manager.retryUntil(3, SbManagerConfigFetchFunction(sbManagerConfigRes))
        sbManagerConfigRes.element?.let {
            manager.sbManagerConfig.saveCacheFile(it)
            manager.sbManagerConfig.parseResult(it)
        }
        if (LogUtils.enabled) {
            LogUtils.logChunked("GlobalAdConfigDataHelper", "获取订阅入口管理请求配置：" + sbManagerConfigRes.element)
        }

        // This call runs after all eight steps whatever their outcome, so onComplete alone does
        // not tell the callback which fetches succeeded.
        manager.callback?.onComplete()
        if (LogUtils.enabled) {
            LogUtils.logChunked("GlobalAdConfigDataHelper", "获取广告配置完成")
        }
    }
}
