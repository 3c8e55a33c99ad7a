/*
 * Removes one stage from the canvas compositor's stage list if present, then has the compositor
 * check its stages.
 */
package app.art.history

import app.gpu.render.FilterStage
import jp.co.cyberagent.android.gpuimage.context.ArtCanvas

class LayerRemoveTask(
    val canvas: ArtCanvas,
    val layer: FilterStage
) : Runnable {
    override fun run() {
        val compositor = canvas.compositor
        val list = listOf(layer)
        list.joinToString()

        for (stage in list) {
            // A missing stage is skipped, but checkStages still runs.
            if (compositor.stages.contains(stage)) {
                compositor.stages.remove(stage)
            }
        }
        compositor.checkStages()
    }
}
