/*
 * Picks a two-letter country code for the device and runs one of several blocks by that code. The
 * code comes from the SIM country first, then the default locale's country, then the first
 * supported locale with the same language, and finally US. dispatchByCountry calls getCountryCode
 * on every call, so the telephony lookup repeats each time.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager
import app.common.AppContext
import java.util.Locale

object CountryUtils {

    val SUPPORTED_LOCALES = arrayOf(Locale.US, Locale("ar", "AE"), Locale.GERMANY, Locale("es", "ES"), Locale.FRANCE, Locale("hi", "IN"), Locale("in", "ID"), Locale.ITALY, Locale.JAPAN, Locale.KOREA, Locale("nb", "NO"), Locale("nl", "NL"), Locale("pl", "PL"), Locale("ro", "RO"), Locale("ru", "RU"), Locale("sv", "SE"), Locale("th", "TH"), Locale("vi", "VN"), Locale("zh", "HK"), Locale("tr", "TR"))

    /**
     * 获取当前国家代码，比如："US"。见[SUPPORTED_LOCALES]
     *
     * note：详细见[Locale.getCountry]
     * */
    fun getCountryCode(): String {
        val tm = AppContext.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // sim卡所在国家
        val sc = tm.simCountryIso?.uppercase(Locale.getDefault()) ?: ""
        if (sc.isNotEmpty()) {
            LogUtils.logPlain("countrys", "当前国家（sim卡）：$sc")
            return sc
        }
        // 系统所在国家
        val c = Locale.getDefault()
        val localeCountry = c.country
        if (localeCountry.isNotEmpty()) {
            LogUtils.logPlain("countrys", "当前国家（系统语言对应国家）：$localeCountry")
            return localeCountry
        }
        // 系统语言对应的默认国家
        val languageCountry = SUPPORTED_LOCALES.firstOrNull { it.language == c.language }?.country ?: ""
        if (languageCountry.isNotEmpty()) {
            LogUtils.logPlain("countrys", "当前国家（系统语言对应默认国家）：$languageCountry")
            return languageCountry
        }
        LogUtils.logPlain("countrys", "当前国家（默认国家）：US")
        return "US"
    }

    /**
     * 根据国家切换逻辑
     *
     * @param enBlock 默认。其他未写在里面的国家，就执行这里的
     * */
    inline fun dispatchByCountry(jpBlock: () -> Unit, twBlock: () -> Unit, enBlock: () -> Unit, esBlock: () -> Unit, krBlock: () -> Unit, thBlock: () -> Unit, frBlock: () -> Unit, ptBlock: () -> Unit) {
        val countryCode = CountryUtils.getCountryCode()
        // Locale.TRADITIONAL_CHINESE has country TW, so TW, HK and MO all run twBlock; every code
        // not matched here, US included, runs enBlock.
        when {// 日本
            countryCode == Locale.JAPAN.country -> jpBlock()// 繁体中文（TRADITIONAL_CHINESE）、香港、澳门
            countryCode == Locale.TRADITIONAL_CHINESE.country || countryCode == "HK" || countryCode == "MO" -> twBlock()// 西班牙
            countryCode == "ES" -> esBlock()// 韩国
            countryCode == Locale.KOREA.country -> krBlock()// 泰国
            countryCode == "TH" -> thBlock()// 法国
            countryCode == Locale.FRANCE.country -> frBlock()// 葡萄牙
            countryCode == "PT" -> ptBlock()
            else -> enBlock()
        }
    }


}
