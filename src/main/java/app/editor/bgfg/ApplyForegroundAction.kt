/*
 * Receives a RectF it never reads and pushes a finished scene result into the edit activity. It
 * sets the mask bitmap, background and canvas size, clears the foreground layer pair, and then
 * chooses the filter layers from the two tags. Last, it runs onDone and closes the panel. Each
 * activity call is skipped when editActivity is null.
 */
package app.editor.bgfg

import android.graphics.Bitmap
import android.graphics.RectF
import app.filter.model.FilterLayerType
import app.editor.resource.LayerSource
import app.editor.resource.TimerResource

class ApplyForegroundAction(
    private val sceneFragment: SceneFragment,
    private val result: Bitmap,
    private val width: Int,
    private val height: Int,
    private val bgForegroundTag: String,
    private val bgForegroundIntensity: Int,
    private val maskForegroundTag: String,
    private val maskForegroundIntensity: Int,
    private val onDone: (() -> Unit)?
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        sceneFragment.editActivity?.setMaskBitmap(sceneFragment.imageProcessor.maskBitmap)
        sceneFragment.editActivity?.setBackground(result)
        sceneFragment.editActivity?.setCanvasSize(width, height)
        sceneFragment.editActivity?.run {
            viewModel.clearLayer(
                "layer_foreground",
                "layer_foreground_bitmap"
            )
        }
        // Strips "Prisma_" and turns the percent into a fraction, so "Prisma_x" at 75 becomes
        // LayerSource("x", 0.75f) with SCENE scope; an empty tag gives null.
        val bgLayer = if (bgForegroundTag.isNotEmpty()) {
            LayerSource(bgForegroundTag.replace("Prisma_",
                ""
            ), bgForegroundIntensity / 100f, editScopeType = FilterLayerType.SCENE)
        } else null
        
        // The mask tag prefix picks the path: "Aging_" tags go to setAgingLayer, and any other tag
        // goes to setPrismaLayers together with bgLayer. bgLayer is passed on only in that second
        // branch.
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

        // onDone runs before closePanel.
        onDone?.invoke()
        sceneFragment.editActivity?.closePanel()
    }
}
