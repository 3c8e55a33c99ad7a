package app.ui.image

import android.graphics.Bitmap
import android.view.View

/**
 * The magnifier preview: a square of the view's width centred on (x, y), kept inside the bitmap.
 */
object BitmapRegionCropper {
    fun cropRegion(bitmap: Bitmap, x: Float, y: Float, view: View): Bitmap {
        val size = minOf(maxOf(1, view.width), bitmap.width, bitmap.height)
        val left = (x - size / 2f).toInt().coerceIn(0, bitmap.width - size)
        val top = (y - size / 2f).toInt().coerceIn(0, bitmap.height - size)
        return BitmapUtils.crop(bitmap, left, top, size, size)
    }
}
