/*
 * Decides whether AI creation is available and how many creations are allowed, combining a cached
 * preference flag, VIP status, two region checks and the isMatch flag of AiConfigManager's
 * nsfwConfig.
 */
package app.ai.config

import app.ai.draw.AiConfigManager
import app.analytics.TrackManager
import app.core.data.ObservableData
import app.util.LogUtils
import app.util.SpCache
import java.util.Locale

object AiConfig {

    var hgTypeEnabled = SpCache.get().prefs.getBoolean("ai_create_info_hg_type", false)

    /**
     * Returns true only when every gate passes: hgTypeEnabled is false, the user is VIP,
     * isCnRegion is false, and nsfwConfig.isMatch is true.
     */
    fun canUseAi(): Boolean {
        if (hgTypeEnabled) {
            return false
        }
        if (!TrackManager.getInstance().isVip) {
            return false
        }
        if (isCnRegion()) {
            return false
        }
        val nsfwConfig = AiConfigManager.instance.nsfwConfig
        if (!nsfwConfig.isMatch) {
            return false
        }
        return true
    }

    fun isCnRegion(): Boolean {
        //获取定位结果
        val ipCtr = TrackManager.getInstance().verifyCtr()
        val isCNIp = ipCtr == "CN"

        //设备本地地区
        val crtCode = Locale.getDefault().country.uppercase(Locale.getDefault())
        val isCnCode = crtCode == "CN"
        LogUtils.apLog("CNUser", "ipCtr=$ipCtr, isCNIp=$isCNIp, crtCode=$crtCode, isCNCode=$isCnCode")
        // Either signal alone is enough, so a CN device locale blocks AI even with a non-CN IP
        // country.
        return isCNIp || isCnCode
    }

    fun getAiCreateLimit(): Int {
        if (!canUseAi()) return 0
        val nsfwConfig = AiConfigManager.instance.nsfwConfig
            // canUseAi already required isMatch, so this always yields nsfwValue here.
            val limit = if (nsfwConfig.isMatch) nsfwConfig.nsfwValue else 0
            return limit
    }

    val boolState = ObservableData<Boolean>()
    var showSubWhenSave = SpCache.get().prefs.getBoolean("not_sub_result_show_sub_when_save", false)
}
