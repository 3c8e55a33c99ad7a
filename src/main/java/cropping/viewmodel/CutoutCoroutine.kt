package cropping.viewmodel

import android.graphics.Bitmap
import app.cutout.CutoutModel
import com.tortalia.cartoon.editor.edit.cropping.view.CroppingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cutoutCoroutine(
    cache: Lazy<CutoutModel>,
    cutOutView: CroppingView,
    todo: (Bitmap) -> Unit
) {
    // The model is resolved on the caller's thread, so only mask building runs on
    // Dispatchers.Default.
    val cacheValue = cache.value
    val maskBitmap = withContext(Dispatchers.Default) { maskBitmapWorker(cutOutView, cacheValue) }
    todo(maskBitmap)
}
