/*
 * Loads a theme's resources on request and reports progress, completion or failure through a
 * ThemeCallback on the main thread. getThemeResourceById starts a coroutine in the ViewModel's
 * scope, which suspends in fetchThemeResource until the resource loader resumes it with paths or
 * an error. Each report is posted as its own main-thread coroutine, so it is dropped if the
 * ViewModel is cleared first.
 */
package app.edit.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.ResourceUtils
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ThemeViewModel : ViewModel() {
    /**
     * Falls back to an empty group with id 0 when the registry has no theme entry; the lookup runs
     * once, so later registry changes are not seen.
     */
    val themes: FilterGroup by lazy {
        FilterGroupRegistry.themeCache[FilterGroupType.THEME] ?: FilterGroup(0, "", ArrayList())
    }

    fun getThemeResourceById(themeId: Int, callback: ThemeCallback) {
        viewModelScope.launch {
            try {
                // Progress can arrive on any thread, so each index is re-posted to the main
                // dispatcher before reaching the callback.
                val paths =
                    fetchThemeResource(this@ThemeViewModel, themeId, progressCallback = { progress ->
                        viewModelScope.launch(Dispatchers.Main) {
                            callback.onItemLoaded(progress)
                        }
                    })
                viewModelScope.launch(Dispatchers.Main) {
                    callback.onLoaded(paths)
                }
            } catch (e: Exception) {
                // A synchronous loader failure, resumed as a failure in fetchThemeResource, is
                // rethrown at the suspension point and ends up here.
                viewModelScope.launch(Dispatchers.Main) {
                    callback.onError()
                }
                LogUtils.logError(
                    "ThemeViewModel", "get theme resource error = ${e.message}"
                )
            }
        }
    }

    interface ThemeCallback {
        fun onLoaded(paths: ArrayList<Any>)
        fun onItemLoaded(itemIndex: Int)
        fun onError()
    }

    companion object {
        // Suspends until the resource loader reports the theme's resources.
        private suspend fun fetchThemeResource(
            model: ThemeViewModel, themeId: Int, progressCallback: (Int) -> Unit
        ): ArrayList<Any> = suspendCoroutine { continuation ->
            try {
                ResourceUtils.getResourceById(themeId, ResourceCallback(model, progressCallback, continuation))
            } catch (e: Exception) {
                // Resuming a continuation that was already resumed throws IllegalStateException,
                // so that case is logged instead of escaping.
                try {
                    continuation.resumeWith(Result.failure(e))
                } catch (e: Exception) {
                    LogUtils.logChunked(
                        "ThemeViewModel", e.message.toString()
                    )
                }
            }
        }
    }
}
