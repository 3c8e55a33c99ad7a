package app.gpu.render

import app.art.gpu.GpuFilter

/**
 * Told after each filter of a stage has drawn, and once the stage is done.
 */
interface StageCallback {
    fun onStage(stage: FilterStage, filter: GpuFilter, ratio: Float)

    fun onComplete(stage: FilterStage, ratio: Float)
}
