/*
 * Draws the view's initial bitmaps through the shared model, creating it on first access.
 */
package cropping.viewmodel

import app.cutout.CutoutModel
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView

suspend fun initCoroutine(cache: Lazy<CutoutModel>, cutoutView: CutOutView) {
    cache.value.initAndDrawBitmaps(cutoutView)
}
