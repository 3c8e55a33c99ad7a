package com.tortalia.cartoon.editor.subscribe.ui.util

import android.content.Context
import android.graphics.Bitmap

object BitmapUtils {
    /**
     * Scales the picture to the screen width, keeping its aspect ratio.
     */
    fun convert(context: Context, bitmap: Bitmap): Bitmap {
        val width = context.resources.displayMetrics.widthPixels
        // The multiplication comes before the integer division. For example, 1000×500 on a
        // 1080-wide screen gives 1080×540.
        val height = bitmap.height * width / bitmap.width
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
