/*
 * Captures the filter's output frame at its current output width and height and passes the bitmap
 * to the callback.
 */
package app.art.gpu

import android.graphics.Bitmap
import app.gpu.render.util.captureFrame

internal class CallbackTask(
        private val filter: GpuFilter,
        private val callback: (Bitmap) -> Unit,
) : Runnable {
    override fun run() {
        filter.apply {
            callback(captureFrame(outputWidth, outputHeight))
        }
    }

}
