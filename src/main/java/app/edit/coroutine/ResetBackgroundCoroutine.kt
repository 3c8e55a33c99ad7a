package app.edit.coroutine

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageSegmenter.resetBackground(bitmap: Bitmap, todo: (hasForeground: Boolean) -> Unit) {
    // The size lookup runs on Dispatchers.Default; the canvas state below is only changed after it
    // returns.
    val (imageWidth, imageHeight, hasForeground) = withContext(Dispatchers.Default) {
        bitmap.getBitmapSize(this@resetBackground)
    }
    var originBitmap = canvasState.originBitmap
    // Stretch the origin bitmap to the new size when the size changed
    if (originBitmap.width != 0 && originBitmap.height != 0 && (originBitmap.height != imageHeight || originBitmap.width != imageWidth)) {
        val matrix = Matrix()
        matrix.setRectToRect(RectF(0F,0F,originBitmap.width.toFloat(),originBitmap.height.toFloat()), RectF(0F,0F,imageWidth.toFloat(),imageHeight.toFloat()),
                Matrix.ScaleToFit.FILL
        )
        // Filtering is on and FILL ignores aspect ratio, so scaling 200x100 to 400x300 stretches
        // by 2 across and 3 down.
        originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.width, originBitmap.height, matrix, true)
    }
    canvasState.previewBitmap = originBitmap
    todo.invoke(hasForeground)
}

/**
 * The bitmap fitted inside the canvas view, keeping its aspect ratio (as the mask job fits the
 * photo); the third value tells whether the fit fills the view's width.
 */
internal fun Bitmap.getBitmapSize(viewModel: ImageSegmenter): Triple<Int, Int, Boolean> {
    val viewWidth = viewModel.canvasState.scaleX
    val viewHeight = viewModel.canvasState.scaleY
    return if (width.toFloat() / height >= viewWidth / viewHeight) {
        Triple(viewWidth.toInt(), (viewWidth.toInt() * height.toFloat() / width).toInt(), true)
    } else {
        Triple((viewHeight.toInt() * width.toFloat() / height).toInt(), viewHeight.toInt(), false)
    }
}
