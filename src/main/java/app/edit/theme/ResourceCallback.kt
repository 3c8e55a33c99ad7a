/*
 * Bridges an image-load listener into a suspended coroutine. An error resumes the continuation
 * with an exception, a success resumes it with the resource cast to a list, and progress values go
 * to the callback on the main dispatcher inside the view model's scope. Exceptions thrown while
 * resuming are caught and logged rather than propagated.
 */
package app.edit.theme

import androidx.lifecycle.viewModelScope
import app.resource.ResourceUtils.ImageLoadListener
import app.util.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResourceCallback constructor(
    private val viewModel: ThemeViewModel,
    private val progressCallback: (Int) -> Unit,
    private val continuation: Continuation<ArrayList<Any>>
) : ImageLoadListener {
    override fun onError(errorMsg: String?) {
        // A continuation can be resumed only once, so a later call throws; that exception is
        // logged here instead of reaching the loader.
        try {
            continuation.resumeWithException(Exception("Download Error: $errorMsg"))
        } catch (e: Exception) {
            LogUtils.logChunked("ThemeViewModel", e.message.toString())
        }
    }

    override fun onProgress(progress: Int) {
        // Switching to Dispatchers.Main runs the callback on the main thread whatever thread
        // reports progress, and the launch ends with the view model's scope.
        viewModel.viewModelScope.launch(Dispatchers.Main) { progressCallback(progress) }
    }

    override fun onSuccess(resource: Any) {
        // A resource that is not an ArrayList fails this cast, and that exception is caught and
        // logged like a repeated resume.
        try {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(resource as ArrayList<Any>)
        } catch (e: Exception) {
            LogUtils.logChunked("ThemeViewModel", e.message.toString())
        }
    }
}
