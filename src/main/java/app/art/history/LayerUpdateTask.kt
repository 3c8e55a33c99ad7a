package app.art.history

import app.gpu.render.FilterStage
import jp.co.cyberagent.android.gpuimage.context.ArtCanvas

/**
 * Releases the stage first, then resizes it to the width and height of canvas.compositor.
 */
class LayerUpdateTask(
    val layer: FilterStage,
    val canvas: ArtCanvas
) : Runnable {
    override fun run() {
        layer.release()
        layer.setSize(canvas.compositor.width, canvas.compositor.height)
    }
}
