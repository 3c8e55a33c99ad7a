/*
 * Adapts a Continuation into a (Bitmap) -> Unit callback that resumes the waiting coroutine with
 * the bitmap.
 */
package editor.base

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FlushCallback(private val continuation: Continuation<Bitmap>) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        continuation.resume(bitmap)
    }
}
