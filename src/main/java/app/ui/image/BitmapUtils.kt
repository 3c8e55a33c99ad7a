package app.ui.image

import android.graphics.Bitmap

object BitmapUtils {
    /**
     * Receives the bitmap a capture produced, or null when there was nothing to capture.
     */
    interface CropCallback {
        fun onCropped(bitmap: Bitmap?)
    }
}
