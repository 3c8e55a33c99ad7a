package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtCanvas
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoInputFilter

class FilterApplyTask(
    val filter: GPUXImageTwoInputFilter,
    val canvas: ArtCanvas
) : Runnable {
    override fun run() {
        // The filter is initialised first, then sized to the width and height of canvas.compositor.
        filter.init()
        filter.onOutputSizeChanged(canvas.compositor.width, canvas.compositor.height)
    }
}
