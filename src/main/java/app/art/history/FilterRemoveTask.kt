/*
 * Removes a filter from a layer's filter group and destroys it, then rebuilds the flattened
 * filters and the image's indices.
 */
package app.art.history

import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtLayer

/**
 * 用于在 GL 线程上异步执行从图层中移除滤镜的操作。
 *
 * @param layer 目标图层。
 * @param filter 要移除的滤镜。
 */
class FilterRemoveTask(
    val layer: ArtLayer<*>,
    val filter: GpuFilter
) : Runnable {
    override fun run() {
        val filterImage = layer.filter
        val message = "移除GpuxImageFilter: $filter}"

        val filterGroup = filterImage.filterGroup

        // The filter is destroyed only if it was in the group; an absent filter is left untouched.
        if (filterGroup.filters.contains(filter)) {
            filterGroup.filters.remove(filter)
            filter.destroy()
        }

        filterGroup.updateFlattenedFilters()
        filterImage.updateIndices()
    }
}
