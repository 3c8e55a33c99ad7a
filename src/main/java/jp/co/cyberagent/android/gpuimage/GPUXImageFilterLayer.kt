package jp.co.cyberagent.android.gpuimage

import app.gpu.render.FilterStage

/**
 * A stage of adjust and lookup filters, drawn over the stage below it.
 */
class GPUXImageFilterLayer(tag: String) : FilterStage(tag) {
    override fun onRelease() {
        // The group's programs are built in release(); this stage keeps no state of its own.
    }
}
