/*
 * Builds the editor's preview and mask for the source image in a main-thread coroutine. It fits
 * the source into the context's scale box, stores that size, scales the source to it, segments the
 * unscaled source off the main thread, then shapes the mask and combines it with the scaled image.
 * previewBitmap and maskBitmap are set before the callback receives the fitted size.
 */
package app.edit.coroutine

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import app.cutout.SegmentationWorker
import app.ui.image.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ImageSegmenter.initMaskAndBackground(todo: (Int, Int) -> Unit) {
    viewModelScope.launch(Dispatchers.Main) {
        val canvasBitmap = canvasState.originBitmap
        val (resultWidth, resultHeight, _) = withContext(Dispatchers.Default) {
            val originalWidth = canvasBitmap.width
            val originalHeight = canvasBitmap.height

            val viewWidth = canvasState.scaleX
            val viewHeight = canvasState.scaleY

            val aspectRatio = originalWidth.toFloat() / originalHeight.toFloat()
            val viewAspectRatio = viewWidth / viewHeight

            // Images relatively wider than the box fill its width: 1000x500 in an 800x800 box
            // gives 800x400, while 500x1000 takes the other branch and gives 400x800.
            val (newWidth, newHeight, fitsWidth) = if (aspectRatio >= viewAspectRatio) {
                Triple(viewWidth.toInt(), (viewWidth.toInt() * originalHeight.toFloat() / originalWidth).toInt(), true)
            } else {
                Triple((viewHeight.toInt() * originalWidth.toFloat() / originalHeight).toInt(), viewHeight.toInt(), false)
            }

            // These context fields are written from the Default dispatcher, before the scaled
            // bitmap exists.
            canvasState.viewWidth = newWidth
            canvasState.viewHeight = newHeight

            Triple(newWidth, newHeight, fitsWidth)
        }

        var resizedBitmap = canvasState.originBitmap
        val sourceWidth = resizedBitmap.width
        val sourceHeight = resizedBitmap.height
        val targetWidth = resultWidth
        val targetHeight = resultHeight
        // A zero-sized or already fitted bitmap is kept as it is; otherwise FILL scales each axis
        // on its own to the exact target size.
        val scaleChanged = sourceWidth != 0 &&
                sourceHeight != 0 &&
                (sourceHeight != targetHeight || sourceWidth != targetWidth)
        if (scaleChanged) {
            val transformMatrix = Matrix()
            val sourceRect = RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())
            val targetRect = RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat())
            transformMatrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.FILL)
            resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, sourceWidth, sourceHeight, transformMatrix, true)
        }

        // reading the property creates the lazy model
        val segmentModel = segmenter
        // Segmentation reads originBitmap, not the scaled copy, so the mask must be rescaled to
        // the fitted size.
        val (_, mask) = withContext(Dispatchers.Default) { SegmentationWorker(canvasState.originBitmap) }
        val bitmapUtils = BitmapUtils.instance
        val scaledMask = bitmapUtils.maskWithDefaultColor(bitmapUtils.scaleBitmap(mask, resultWidth, resultHeight))
        val blurredMask = segmenter.blurBitmap(10f, scaledMask)
        // Under SRC_IN the result has alpha only where both the image and the blurred mask do, so
        // the cut gets soft edges.
        val finalMask = bitmapUtils.composeBitmapsDefault(resizedBitmap, blurredMask, mode = PorterDuff.Mode.SRC_IN)

        canvasState.previewBitmap = resizedBitmap
        canvasState.maskBitmap = finalMask

        todo(resultWidth, resultHeight)
    }
}
