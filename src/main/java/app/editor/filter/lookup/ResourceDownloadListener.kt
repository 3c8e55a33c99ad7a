/*
 * Adapts ResourceUtils image-load callbacks to a coroutine continuation: it resumes with the
 * loaded LookUpResource or an exception, and passes progress values through unchanged.
 */
package app.editor.filter.lookup

import app.editor.resource.LookUpResource
import app.resource.ResourceUtils.ImageLoadListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ResourceDownloadListener(
    private val progressCallback: (Int) -> Unit,
    private val continuation: Continuation<LookUpResource>
) : ImageLoadListener {
    override fun onError(errorMessage: String?) {
        // The given errorMessage is dropped, so the caller only sees "Download Error".
        continuation.resumeWithException(Exception("Download Error"))
    }
    override fun onProgress(progress: Int) {
        progressCallback(progress)
    }
    override fun onSuccess(resource: Any) {
        continuation.resumeWith(Result.success(resource as LookUpResource))
    }
}
