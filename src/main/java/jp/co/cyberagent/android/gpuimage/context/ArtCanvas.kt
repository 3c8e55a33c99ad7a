package jp.co.cyberagent.android.gpuimage.context

import app.art.history.ArtLayerItem
import app.art.history.FilterApplyTask
import app.art.history.FilterRunTask
import app.art.history.LayerAddTask
import app.art.history.LayerRecycleTask
import app.art.history.LayerRemoveTask
import app.art.history.LayerUpdateTask
import app.gpu.render.FilterStage
import app.gpu.render.LayerCompositor
import app.gpu.render.LayerRenderer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 画布，根节点：持有图层与混合图层，图层的渲染顺序与 layers 相同，混合顺序与 mixtures 相同
 */
class ArtCanvas(tag: String, val renderer: LayerRenderer) : ArtLayerItem(tag) {

    val compositor: LayerCompositor
        get() = renderer.layer

    /**
     * Iteration works on a snapshot, so adding or removing during findLayer or rebuildConnections
     * does not throw.
     */
    val layers = CopyOnWriteArrayList<ArtLayer<out FilterStage>>()

    val mixtures = CopyOnWriteArrayList<ArtMixture<*>>()

    /**
     * 按 tag 查找画布自身、图层或图层中的元素，找不到返回空
     */
    fun findLayer(tag: String): ArtLayerItem? {
        // Lookup goes canvas, then layers, then elements layer by layer. The first match wins, so
        // a repeated tag hides later ones.
        if (this.tag == tag) return this
        layers.find { it.tag == tag }?.let { return it }
        for (layer in layers) {
            layer.elementList.find { it.tag == tag }?.let { return it }
        }
        return null
    }

    /**
     * @param index 为 -1 时添加到最后
     */
    fun addLayer(layer: ArtLayer<out FilterStage>, index: Int) {
        // Any index other than -1 must lie in 0..size, or add throws.
        if (index == -1) layers.add(layer) else layers.add(index, layer)
        // The task gets the index as passed, -1 included.
        execute(LayerAddTask(this, layer.filter, index))
        execute(LayerUpdateTask(layer.filter, this))
    }

    fun removeLayer(layer: ArtLayer<out FilterStage>) {
        // A layer that is not on the canvas is ignored, so no remove or recycle task is queued for
        // it.
        if (!layers.remove(layer)) return
        execute(LayerRemoveTask(this, layer.filter))
        execute(LayerRecycleTask(layer.filter))
    }

    /**
     * @param refresh 为 true 时立即重建混合关系，否则由调用方之后调用 rebuildConnections
     */
    fun addMixture(mixture: ArtMixture<*>, index: Int, refresh: Boolean) {
        // Unlike addLayer, an index past the end appends. Indices below -1 still throw.
        if (index == -1 || index > mixtures.size) mixtures.add(mixture) else mixtures.add(index, mixture)
        execute(FilterApplyTask(mixture.filter, this))
        if (refresh) rebuildConnections()
    }

    fun removeMixture(mixture: ArtMixture<*>, refresh: Boolean) {
        if (!mixtures.remove(mixture)) return
        execute(FilterRunTask(mixture.filter))
        if (refresh) rebuildConnections()
    }

    /**
     * 按混合图层的顺序把每个混合的两张图层交给合成器；空的 tag 不对应任何图层
     */
    fun rebuildConnections() {
        val connections = mixtures.map {
            Pair(Pair(it.layerPair.first ?: "", it.layerPair.second ?: ""), it.filter)
        }
        // The list is built on the caller's thread, and the compositor swaps it in whole just
        // before its next draw.
        compositor.queueBeforeDraw(Runnable { compositor.connections = connections })
    }
}
