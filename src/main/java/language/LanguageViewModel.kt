/*
 * Holds the chosen language item and offers static helpers for resolving and applying the app
 * language. getCurrentLanguage prefers a saved code, then the system language if it is supported,
 * and otherwise falls back to English. updateLocale applies a locale to both the given context's
 * resources and the application's resources.
 */
package language

import android.content.Context
import androidx.lifecycle.ViewModel
import app.util.LogUtils
import app.util.SpCache
import app.common.AppContext
import java.util.Locale

class LanguageViewModel : ViewModel() {

    var selectedLanguage: LanguageItem? = null


    companion object {

        /**
         * Built once from LanguageCode, for example "en", "es", "pt", "zh", "ja", "ko", "ru",
         * "th".
         */
        val supportedLanguageCodes = LanguageCode.values().map { it.code }.toTypedArray<String>()

        fun getCurrentLanguage(): String {
            var saveLanguage = SpCache.getInstance().getSharedPreferences().getString("language_select_latest_select", "")
            if (LogUtils.enabled) {
                LogUtils.logChunked("Lan_Help", "获取APP默认语言，APP的语言：$saveLanguage")
            }
            // An example: with nothing saved and a system language of "fr", "fr" is not in the
            // list, so the result is "en". With "ja", the result is "ja".
            if (saveLanguage.isNullOrEmpty()) {
                var localeCode = Locale.getDefault().language.lowercase()
                if (LogUtils.enabled) {
                    LogUtils.logChunked("Lan_Help", "获取APP默认语言，系统的语言：$localeCode")
                }
                if (supportedLanguageCodes.contains(localeCode)) {
                    saveLanguage = localeCode
                } else {
                    saveLanguage = "en"
                }
            }
            return saveLanguage
        }

        fun updateLocale(context: Context, locale: Locale) {
            var resources = context.resources
            var displayMetrics = resources.displayMetrics
            var configuration = resources.configuration
            // Updates the passed context first, then repeats the change for the application's
            // resources, so strings loaded through either one follow the new locale.
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)

            val appResources = AppContext.getApp().getResources()
            val appDisplayMetrics = appResources.displayMetrics
            val appConfiguration = appResources.configuration
            appConfiguration.setLocale(locale)
            appResources.updateConfiguration(appConfiguration, appDisplayMetrics)

        }

    }
}
