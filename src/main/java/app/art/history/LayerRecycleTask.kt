/*
 * Runnable that deactivates one filter stage when run.
 */
package app.art.history

import app.gpu.render.FilterStage

class LayerRecycleTask(val layer: FilterStage) : Runnable {
    override fun run() {
        layer.deactivate()
    }
}
