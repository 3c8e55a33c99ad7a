/*
 * Wraps the callback-based resource lookup in a suspending call. It suspends until a
 * ResourceDownloadListener resumes with a LookUpResource or an exception, then posts success or
 * error to the callback on the main thread. Progress is forwarded on the main thread while the
 * download runs.
 */
package app.editor.filter.lookup

import androidx.lifecycle.viewModelScope
import app.editor.resource.LookUpResource
import app.resource.ResourceUtils
import app.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun LookupViewModel.getLookOutBitmapById(resourceId: Int, callback: LookupViewModel.LookupLoadCallback) {
    try {
        // Resumes at most once from the listener. An exception thrown by getResourceById itself
        // resumes with that exception instead.
        val lookUpResource = suspendCoroutine<LookUpResource> { continuation ->
            try {
                val listener =
                    ResourceDownloadListener({ progress ->
                        viewModelScope.launch(Dispatchers.Main) {
                            callback.onProgress(progress)
                        }
                    }, continuation)

                ResourceUtils.getResourceById(resourceId, listener)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            callback.onSuccess(lookUpResource)
        }
    } catch (e: Exception) {
        // Download errors and lookup exceptions both reach here, and the callback gets onError
        // with no details.
        viewModelScope.launch(Dispatchers.Main) {
            callback.onError()
        }
        LogUtils.logChunked("FilterViewModel", "get filter pic error = ${e.message}")
    }
}
