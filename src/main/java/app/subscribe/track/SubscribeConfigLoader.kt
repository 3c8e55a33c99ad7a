/*
 * Loads subscription style settings on a background task and asks for remote config only when the
 * user is classed as a buying user. scheduleLoad creates a fresh SubscribeStyleConfig and passes
 * run to DebugUtils at high priority. run fills the config from shared preferences, notifies the
 * listener, then reads the user type from TrackManager. If the type is still unknown, run
 * registers this object with TrackManager, so onReady repeats the check later. Both paths call
 * parseConfig only when getConfigValue returns non-null.
 */
package app.subscribe.track

import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigListener as UserTypeListener
import app.subscribe.style.SubscribeStyleConfig
import app.util.LogUtils
import app.util.SpCache
import app.util.thread.DebugUtils
import app.util.thread.Priority

object SubscribeConfigLoader : Runnable, UserTypeListener {

    /**
     * Null until scheduleLoad runs; every use goes through a safe call, so run and onReady skip it
     * before then.
     */
    var config: SubscribeStyleConfig? = null
    var listener: ConfigListener? = null

    interface ConfigListener {
        fun onConfigReady()
    }

    /**
     * Called by TrackManager after run registered this object; the user type is stored under
     * "first_home_sub_user_type" only for buying users.
     */
    override fun onReady() {
        val configDetail = TrackManager.getInstance().getConfigDetail()
        if (configDetail == ConfigDetail.Type_BuyingUser) {
            if (LogUtils.isDebug) {
                LogUtils.logChunked("Subscribe_Config", "通过买量渠道获取到用户类型为买量用户，请求配置");
            }
            config?.getConfigValue()?.let {
                config?.parseConfig(it)
            }
            SpCache.getInstance()
                .putInt2("first_home_sub_user_type", configDetail.value)
        } else {
            if (LogUtils.isDebug) {
                LogUtils.logChunked("Subscribe_Config", "通过买量渠道获取到用户类型为非买量用户，不请求配置")
            }
        }
    }

    override fun run() {
        if (LogUtils.isDebug) {
            LogUtils.logChunked("Subscribe_Config", "初始化订阅配置完成")
        }
        config?.apply {
            // Defaults when nothing is stored: enabled true, installDay 99, showCount 1 and an
            // empty style.
            enabled = getSharedPrefs().getBoolean("sb_cg_info_switch_key", true)
            installDay = getSharedPrefs().getInt("sb_cg_info_install_day_key", 99)
            showCount = getSharedPrefs().getInt("sb_cg_info_show_count_key", 1)
            style = getSharedPrefs().getString("sb_cg_info_style_key", "") ?: ""
            val cache = SpCache.getInstance()
            // When a subscription has succeeded before and no style is stored, the style is pinned
            // to "bool_HG", currentPlan is cleared and the style is reported as the AB test.
            if (cache.getPrefs().getBoolean(
                    "sb_core_data_sb_success_key",
                    false
                ) && style.isEmpty()
            ) {
                saveStyle("bool_HG")
                currentPlan = null
                TrackManager.getInstance().setAbTest(style);
                if (LogUtils.isDebug) {
                    LogUtils.logChunked("Subscribe_Config", "已经订阅成功过使用合规")
                }
            }
        }
        // Fires after the local preferences are applied, before any remote parse; it is not called
        // again here after parseConfig.
        listener?.onConfigReady()
        val configDetailType = TrackManager.getInstance().getConfigDetail()
        if (configDetailType == ConfigDetail.Type_Unknow) {
            TrackManager.getInstance().addListener(this)
            if (LogUtils.isDebug) {
                LogUtils.logChunked("Subscribe_Config", "不请求配置，没有获取到用户类型，等待用户变化广播")
            }
        } else if (configDetailType == ConfigDetail.Type_BuyingUser) {
            if (LogUtils.isDebug) {
                LogUtils.logChunked("Subscribe_Config", "买量用户请求配置");
            }
            config?.getConfigValue()?.let {
                config?.parseConfig(it)
            }
        } else if (LogUtils.isDebug) {
            LogUtils.logChunked("Subscribe_Config", "不请求配置，非买量用户")
        }
    }

    /**
     * Each call replaces config with a new instance and queues another run.
     */
    fun scheduleLoad() {
        config = SubscribeStyleConfig()
        DebugUtils.execute(Priority.HIGH, this::run)
    }
}
