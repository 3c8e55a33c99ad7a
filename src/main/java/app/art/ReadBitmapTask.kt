package app.art

import android.graphics.Bitmap
import app.gpu.render.GpuxImage

/**
 * Reads a width x height box centred at (x, y) of the composed frame and hands it on.
 */
class ReadBitmapTask(
    val gpuxImage: GpuxImage,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val callback: (Bitmap) -> Unit
) : Runnable {
    override fun run() {
        // The callback runs on whichever thread runs this task, right after the capture.
        callback(gpuxImage.capture(x, y, width, height))
    }
}
