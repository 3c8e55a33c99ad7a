package app.ai.draw

import app.subscribe.track.ConfigBase
import app.util.LogUtils

/**
 * 远程配置 - 中文输入配置
 */
class TextInputConfig : ConfigBase() {
    // remote
    var disableCNChar: Boolean = true // 是否禁止输入中文

    override fun getCacheKey(): String {
        return "text_input_cn_char"
    }

    fun parseConfig(str: String?) {
        // Null or empty input keeps the current value.
        if (str.isNullOrEmpty()) return
        // Only "true", in any case, yields true. Any other text, such as "1" or "yes", sets false.
        disableCNChar = str.trim().toBoolean()
        LogUtils.logChunked("Ai_Cfg_Char", "解析到数据: disableCNChar=$disableCNChar")
    }
}
