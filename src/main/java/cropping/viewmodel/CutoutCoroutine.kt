/*
 * Computes a mask bitmap from the cutout view and model on the Default dispatcher, then hands it
 * to the callback back in the caller's context.
 */
package cropping.viewmodel

import android.graphics.Bitmap
import app.cutout.CutoutModel
import app.cutout.MaskBitmapWorker
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cutoutCoroutine(
    cache: Lazy<CutoutModel>,
    cutOutView: CutOutView,
    todo: (Bitmap) -> Unit
) {
    val cacheValue = cache.value
    val maskBitmap = withContext(Dispatchers.Default) { MaskBitmapWorker(cutOutView, cacheValue) }
    todo(maskBitmap)
}
