package cropping.viewmodel

import app.cutout.CutoutModel
import com.tortalia.cartoon.editor.edit.cropping.view.CroppingView

suspend fun initCoroutine(cache: Lazy<CutoutModel>, cutoutView: CroppingView) {
    // If the cutout coroutine has not run yet, this access builds the model.
    cache.value.initAndDrawBitmaps(cutoutView)
}
