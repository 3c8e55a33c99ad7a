/*
 * Holds one subscription plan parsed from a JSON object. The constructor first seeds display
 * defaults, then reads two user choices from SpCache preferences and the remaining fields from the
 * JSON, resolving the text fields through PlanFilter.getLocalizedString. The source JSON is kept
 * in json. save, also reached through track, serializes it, encrypts it with DES in CBC mode and
 * writes the bytes to a file in the app cache directory. Fields are public vars, so changes made
 * after construction do not reach json and are not persisted by save.
 */
package app.plan.config

import android.text.TextUtils
import app.common.AppContext
import app.util.FileUtils
import app.util.LogUtils
import app.util.SpCache
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import org.json.JSONObject

class SubscribePlan constructor(jsonObject: JSONObject) {
    /**
     * Holds the same object passed to the constructor; save writes this object, not the individual
     * fields.
     */
    var json: JSONObject? = null

    
    /**
     * Read from preferences rather than the JSON, and true when nothing has been stored.
     */
    var generalFirst: Boolean = false

    
    /**
     * Read from preferences and used by isPreTypeOneNoBg, where empty means no background has been
     * chosen.
     */
    var selectBg: String = ""

    
    var name: String = ""

    
    var preType: Int = 0

    
    var resultType: Int = 0

    
    var pageSub: String = ""

    
    var pageText: String = ""

    
    var buttonText: String = ""

    
    var closeDelayTime: Int = 0

    
    var closeDelayTime2: Int = 0

    
    var firstAuto: Boolean = false

    
    var popSub: String = ""

    
    var popText: String = ""

    
    var popButtonText: String = ""

    
    /**
     * Null when the JSON has no "general_result_banner" array. It is an empty list when the array
     * exists but holds only empty entries.
     */
    var resultBanners: List<String>? = null
    fun save() {
        val jsonStr = json.toString()
        var date: ByteArray = jsonStr.toByteArray(charset("UTF-8"))
        // DES 加密配置后写入缓存文件
        try {
            val key = AppContext.createDesKey("wZlJ9Z2mZwHJ9Z2m")

            // Decrypting the file needs this same key, IV and transformation. Changing any of them
            // leaves files written earlier unreadable with the new values.
            val des = Cipher.getInstance("DES/CBC/PKCS5Padding")
            des.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec("12345678".toByteArray(charset("utf-8"))))
            date = des.doFinal(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every plan writes under the same file name in cacheDir.
        val path = File(AppContext.getApplication().cacheDir, "sb_param_cg.data").path
        FileUtils.writeBytes(date, path)


        if (LogUtils.enabled) {
            LogUtils.logChunked("PlanCfg", "保存路径:" + path + ", 配置：" + json)
        }
    }
    /** The plan's key, its name, e.g. "tongyong0". */
    val styleKey: String
        get() = name

    /** Keeps the chosen plan so the next start restores it. */
    fun track() = save()

    /**
     * False for the JSON fallback preType of 2. It is true only for plans with general_pre_type 1
     * when preferences hold no selected background.
     */
    val isPreTypeOneNoBg: Boolean
        get() = this.preType == 1 && selectBg.isNullOrEmpty()

    init {
        selectBg = ""
        name = ""
        // The values 2 and 1 repeat the fallbacks applied below when the JSON lacks
        // general_pre_type or general_result_type.
        preType = 2
        resultType = 1
        pageSub = ""
        pageText = ""
        buttonText = ""
        popSub = ""
        popText = ""
        popButtonText = ""
        val sp = SpCache.getInstance()
        // generalFirst and selectBg reflect stored user state, so two plans built from different
        // JSON share them.
        generalFirst = sp.getPrefs().getBoolean("sb_cfg_info_core_param_general_first", true)
        val sp2 = SpCache.getInstance()
        selectBg = sp2.getPrefs().getString("sb_cfg_info_core_param_general_select_bg", "") ?: ""
        json = jsonObject
        name = jsonObject.optString("name", "")
        run {
            val list = mutableListOf<String>()
            val jsonArray = jsonObject.optJSONArray("general_result_banner")
            if (jsonArray != null) {
                for (i in 0..<jsonArray.length()) {
                    var url = jsonArray.optString(i)
                    url = url.replace("https://", "http://", false)
                    // Empty entries are skipped, so the list can be shorter than the array.
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url)
                    }
                }
                resultBanners = list
            }
        }
        preType = jsonObject.optInt("general_pre_type", 2)
        resultType = jsonObject.optInt("general_result_type", 1)
        // The sub fields are read under plain keys, while the text fields below go through the
        // language-suffixed lookup.
        pageSub = jsonObject.optString("general_page_sub", "")
        pageText = PlanFilter.getLocalizedString(jsonObject, "general_page_text", "")
        buttonText = PlanFilter.getLocalizedString(jsonObject, "general_button_text", "")
        // Missing delay keys read as 0.
        closeDelayTime = jsonObject.optInt("general_close_delay_time", 0)
        closeDelayTime2 = jsonObject.optInt("general_close_delay_time_2", 0)
        firstAuto = jsonObject.optBoolean("general_first_auto", false)
        popSub = jsonObject.optString("general_pop_sub", "")
        popText = PlanFilter.getLocalizedString(jsonObject, "general_pop_text", "")
        popButtonText = PlanFilter.getLocalizedString(jsonObject, "general_pop_button_text", "")
    }
}
