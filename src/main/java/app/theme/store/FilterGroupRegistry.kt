/*
 * Holds the parsed theme store in shared concurrent maps and starts its download.
 * requireThemeStoreData installs callbacks on the one shared ThemeStoreParser, which fills the
 * caches while parsing. The callbacks then publish the result through cacheHolder and notify the
 * caller.
 */
package app.theme.store

import app.core.data.ObservableData
import app.oss.OssHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

object FilterGroupRegistry : CoroutineScope {

    fun requireThemeStoreData(success: () -> Unit, failed: (msg: String) -> Unit): Job {
        return launch {
            // The parser is a single shared instance, so a later call replaces this listener and
            // only the latest caller's callbacks run.
            dataCallback.listener = object : ThemeStoreParser.ParseListener {
                override fun onError() {
                    // On failure cacheHolder publishes null, so observers can tell it apart from a
                    // loaded map.
                    cacheHolder.update(null)
                    failed("error")
                }

                override fun onSuccess() {
                    cacheHolder.update(themeCache)
                    success()
                }
            }
            OssHelper.downloadAsync("Android/TortaLia/store/v9/store.data", dataCallback)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + Job()

    /**
     * 按照类型存储filter列表
     */
    var themeCache = ConcurrentHashMap<FilterGroupType, FilterGroup>()

    /**
     * 按id存储resourceUrl
     */
    var nameCache = ConcurrentHashMap<Int, String>()

    /**
     * 存储按id存储filter
     */
    var itemCache = ConcurrentHashMap<Int, TemplateInfo>()

    val cacheHolder = ObservableData<ConcurrentHashMap<FilterGroupType, FilterGroup>?>()
    private val dataCallback = ThemeStoreParser()
}
