package jp.co.cyberagent.android.gpuimage

import app.gpu.render.FilterStage

/**
 * A stage whose first filter draws a picture (photo, mask or sticker); later filters work on it.
 */
class GPUXImagePictureLayer(tag: String) : FilterStage(tag) {
    override fun onRelease() {
        // The group's programs are built in release(); this stage keeps no state of its own.
    }
}
