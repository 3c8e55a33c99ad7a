/*
 * Inserts a filter into a layer's filter group unless it is already there, then rebuilds the
 * flattened filter list and the image's indices; an index of -1 appends.
 */
package app.art.history

import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtLayer

/**
 * 用于在 GL 线程上异步执行向图层中添加滤镜的操作。
 *
 * @param layer 目标图层。
 * @param filter 要添加的滤镜。
 * @param index 插入位置的索引，-1 表示追加到末尾。
 */
class FilterAddTask(
    val layer: ArtLayer<*>,
    val filter: GpuFilter,
    val index: Int
) : Runnable {
    override fun run() {
        val filterImage = layer.filter
        val message = "添加GpuxImageFilter: $filter, index=$index"

        val filterGroup = filterImage.filterGroup

        if (!filterGroup.filters.contains(filter)) {
            if (index == -1) {
                filterGroup.filters.add(filter)
            } else {
                filterGroup.filters.add(index, filter)
            }
        }
        // Runs even when the filter was already present, so the flattened list and indices are
        // refreshed either way.
        filterGroup.updateFlattenedFilters()
        filterImage.updateIndices()
    }
}
