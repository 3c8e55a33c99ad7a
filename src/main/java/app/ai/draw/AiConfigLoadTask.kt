/*
 * Fetches four remote configurations one after another and applies each one to the manager's
 * config objects. For each config it polls configValue through retryUntil, and when a value
 * arrives it writes it to that config's cache file before parsing it. Each result is logged
 * whether or not it arrived. The shared configValue is reset to null before each fetch so a value
 * from one config is never saved or parsed under the next one's key.
 */
package app.ai.draw

import app.util.LogUtils

class AiConfigLoadTask(private val manager: AiConfigManager) : Function0<Unit> {
    override fun invoke() {
        var configValue: String?

        configValue = null
        // retryUntil(3) runs the block at most four times and stops as soon as the block returns
        // true, meaning a non-null value was read.
        manager.retryUntil(3) {
            configValue =
                manager.charConfig.configValue
            configValue != null
        }
        // Only a non-null value replaces the cache; otherwise the values parsed from the cache
        // when the manager was built stay in effect.
        configValue?.let {
            manager.charConfig.saveCacheFile(it)
            manager.charConfig.parseConfig(it)
        }
        LogUtils.logChunked("Ai_Cfg", "获取中文检测配置：${configValue}")

        configValue = null
        manager.retryUntil(3) {
            configValue =
                manager.stopWordConfig.configValue
            configValue != null
        }
        configValue?.let {
            manager.stopWordConfig.saveCacheFile(it)
            manager.stopWordConfig.parseConfig(it)
        }
        LogUtils.logChunked("Ai_Cfg", "获取nsfw_0_stop_word配置：${configValue}")

        configValue = null
        manager.retryUntil(3) {
            configValue =
                manager.createLimitConfig.configValue
            configValue != null
        }
        configValue?.let {
            manager.createLimitConfig.saveCacheFile(it)
            // This config is parsed with parseLimitConfig, not parseConfig.
            manager.createLimitConfig.parseLimitConfig(it)
        }
        LogUtils.logChunked("Ai_Cfg", "获取create_request_and_faq配置：${configValue}")

        configValue = null
        manager.retryUntil(3) {
            configValue =
                manager.nsfwConfig.configValue
            configValue != null
        }
        configValue?.let {
            manager.nsfwConfig.saveCacheFile(it)
            // For this config, parseConfig may not apply the value yet: it first waits for the
            // user type to be known.
            manager.nsfwConfig.parseConfig(it)
        }
        LogUtils.logChunked("Ai_Cfg", "获取jijin_aidraw_conf配置：${configValue}")
        LogUtils.logChunked("Ai_Cfg", "获取Ai配置完成")
    }
}
