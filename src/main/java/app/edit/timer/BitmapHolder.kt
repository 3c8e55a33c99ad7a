package app.edit.timer

import android.graphics.Bitmap

/** Holds a shared bitmap. */
object BitmapHolder {
    /**
     * Process-wide; the bitmap stays referenced until it is set back to null.
     */
    var cachedBitmap: Bitmap? = null
}
