/*
 * Applies a computed scene result once the mask element has been placed. It marks the scene as
 * selected, updates the tab and the mask-layer visibility, and sets the background and canvas
 * size. It then either clears the foreground layer pair or adds the foreground picture stretched
 * to the canvas. Next it picks filter layers from the tags by the same rules as the foreground
 * action, runs onDone, and hands a VipCheckAction to DebugUtils.post.
 */
package app.editor.bgfg

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import app.filter.model.FilterLayerType
import app.editor.resource.LayerSource
import app.editor.resource.TimerResource
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.R

class ApplyResultAction(
    private val sceneFragment: SceneFragment,
    private val bgResult: Bitmap,
    private val calculatedWidth: Int,
    private val calculatedHeight: Int,
    private val fgBitmap: Bitmap?,
    private val bgForegroundTag: String,
    private val bgForegroundIntensity: Int,
    private val maskForegroundTag: String,
    private val maskForegroundIntensity: Int,
    private val onDone: (() -> Unit)?,
    private val fromTheme: Boolean,
    private val isVip: Boolean
) : () -> Unit {
    override fun invoke() {
        // bgSelected is set to true first, so the tab state and mask-layer visibility calls below
        // both receive true.
        sceneFragment.bgSelected = true
        sceneFragment.editActivity?.updateTabState(sceneFragment.getString(R.string.edit_scene),
            sceneFragment.bgSelected
        )
        sceneFragment.editActivity?.setLayerVisible("layer_mask_bitmap",
            sceneFragment.bgSelected
        )
        sceneFragment.editActivity?.setBackground(bgResult)
        sceneFragment.editActivity?.setCanvasSize(calculatedWidth, calculatedHeight)
        // A null foreground removes both foreground tags; otherwise a picture is added under the
        // same pair of tags.
        if (fgBitmap == null) {
            sceneFragment.editActivity?.viewModel?.clearLayer("layer_foreground",
                "layer_foreground_bitmap"
            )
        } else {
            // The final sizes are the canvas sizes, so the foreground is always made to match the
            // background canvas.
            val finalWidth = calculatedWidth
            val finalHeight = calculatedHeight
            val bitmapWidth = fgBitmap.width
            val bitmapHeight = fgBitmap.height
            // Stretch the foreground to the canvas size when the sizes differ
            val scaledBitmap = if (bitmapWidth != 0 && bitmapHeight != 0 &&
                (bitmapHeight != finalHeight || bitmapWidth != finalWidth)) {
                // FILL scales each axis on its own, so aspect ratio is not kept. For example,
                // 500x400 onto 1000x800 scales both axes by 2, while 500x500 onto 1000x800 scales
                // x by 2 and y by 1.6. A zero-sized or already matching bitmap is passed through
                // unchanged.
                val matrix = Matrix()
                matrix.setRectToRect(
                    RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()),
                    RectF(0f, 0f, finalWidth.toFloat(), finalHeight.toFloat()),
                    Matrix.ScaleToFit.FILL
                )
                // The last argument, true, turns on bilinear filtering while the bitmap is
                // resampled to the canvas size.
                Bitmap.createBitmap(fgBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
            } else fgBitmap
            sceneFragment.editActivity?.run {
                // The existing move-helper entry for the foreground bitmap tag is read and passed
                // to addPicture along with the new picture.
                val moveInfo = binding.glSurfaceView.elementMoveHelper["layer_foreground_bitmap"]
                viewModel.addPicture(scaledBitmap, "layer_foreground",
                    "layer_foreground_bitmap", 0, moveInfo
                )
            }
        }
        // "Prisma_" is stripped and the percent becomes a fraction, so 50 gives 0.5f with SCENE
        // scope; an empty tag gives null.
        val bgLayer = if (bgForegroundTag.isNotEmpty()) {
            LayerSource(bgForegroundTag.replace("Prisma_",
                ""
            ), bgForegroundIntensity / 100f, editScopeType = FilterLayerType.SCENE)
        } else null
        
        // "Aging_" tags go to setAgingLayer with PERSON scope; all other mask tags go to
        // setPrismaLayers along with bgLayer.
        if (maskForegroundTag.startsWith("Aging_")) {
            val agingLayer = if (maskForegroundTag.isNotEmpty()) {
                TimerResource(maskForegroundTag.replace("Aging_",
                    ""
                ), null, maskForegroundIntensity / 100f, FilterLayerType.PERSON)
            } else null
            sceneFragment.editActivity?.setAgingLayer(agingLayer)
        } else {
            val maskLayer = if (maskForegroundTag.isNotEmpty()) {
                LayerSource(maskForegroundTag.replace("Prisma_",
                    ""
                ), maskForegroundIntensity / 100f, editScopeType = FilterLayerType.PERSON)
            } else null
            sceneFragment.editActivity?.setPrismaLayers(maskLayer, bgLayer)
        }

        onDone?.invoke()
        // The VIP check is posted instead of run directly, and it follows onDone.
        DebugUtils.post(VipCheckAction(sceneFragment, fromTheme, isVip))
    }
}
