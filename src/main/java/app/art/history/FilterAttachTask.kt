package app.art.history

import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtLayer

// 初始化滤镜并按图层尺寸设置输出大小的任务
class FilterAttachTask(
    val filter: GpuFilter,
    val layer: ArtLayer<*>
) : Runnable {
    override fun run() {
        filter.init()
        val filterImage = layer.filter
        // The output size follows the image in the layer's filter, not the canvas.
        filter.onOutputSizeChanged(filterImage.width, filterImage.height)
    }
}
