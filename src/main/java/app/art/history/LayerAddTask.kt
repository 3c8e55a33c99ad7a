/*
 * Inserts one stage into the canvas compositor's stage list, then has the compositor check its
 * stages.
 */
package app.art.history

import app.gpu.render.FilterStage
import jp.co.cyberagent.android.gpuimage.context.ArtCanvas

class LayerAddTask(
    val canvas: ArtCanvas,
    val layer: FilterStage,
    val index: Int
) : Runnable {
    override fun run() {
        val compositor = canvas.compositor
        val list = listOf(layer)
        list.joinToString()

        // -1 appends; other indices insert there, shifting later stages.
        if (index == -1) {
            compositor.stages.addAll(list)
        } else {
            compositor.stages.addAll(index, list)
        }
        compositor.checkStages()
    }
}
