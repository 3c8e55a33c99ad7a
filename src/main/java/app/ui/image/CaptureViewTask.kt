package app.ui.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

/**
 * Draws the given region of a view into a new bitmap and hands it to the callback; an empty region
 * gives null.
 */
class CaptureViewTask(
    private val keepAlpha: Boolean,
    private val rect: Rect,
    private val view: View,
    private val callback: BitmapUtils.CropCallback
) : () -> Unit {
    override fun invoke() {
        if (rect.width() <= 0 || rect.height() <= 0) {
            callback.onCropped(null)
            return
        }
        val config = if (keepAlpha) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), config)
        val canvas = Canvas(bitmap)
        canvas.translate(-rect.left.toFloat(), -rect.top.toFloat())
        view.draw(canvas)
        callback.onCropped(bitmap)
    }
}
