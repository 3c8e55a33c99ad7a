/*
 * Keeps an ordered, thread-safe list of elements under one layer filter, which is built by
 * reflection from layerClass. addElement and removeElement first record the change in
 * operationHistory when it is present. They then call insertElement or detachElement, which change
 * the list and queue add, attach, remove and release tasks on the GPU filters. The internal
 * methods skip recording.
 */
package jp.co.cyberagent.android.gpuimage.context

import app.gpu.render.FilterStage
import app.art.gpu.GpuFilter
import app.art.history.ArtLayerItem
import app.art.history.ElementInfo
import app.art.history.FilterAddTask
import app.art.history.FilterAttachTask
import app.art.history.FilterReleaseTask
import app.art.history.FilterRemoveTask
import app.util.LogUtils
import app.util.greenLog
import app.util.redLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 图层实现类，持有一个图层滤镜，并管理 element，可不断增加 element
 */
abstract class ArtLayer<T : FilterStage>(tag: String, val layerClass: Class<T>) : ArtLayerItem(tag) {

    /**
     * 子元素列表，包括渲染的时候次序
     */
    internal val elementList: List<ArtElement<out GpuFilter>>
        get() = elements

    /**
     * 图层对应的滤镜
     */
    var filter: T = createLayerInstance()

    /**
     * 内部存储的子元素列表，线程安全数组，list 的子元素可能在 filter 渲染线程中访问到
     */
    private val elements = CopyOnWriteArrayList<ArtElement<out GpuFilter>>()

    /**
     * 添加子元素
     */
    fun addElement(element: ArtElement<out GpuFilter>, index: Int) {
        // The record is written before the list changes and holds the requested index, which is -1
        // for an append.
        operationHistory?.recordOperation(
            ElementInfo(
                element.tag, element::class.java,
                element.hashCode(), ElementInfo.OperationType.Add, tag, index
            ).apply {
                if (LogUtils.enabled) ElementInfo.logOperation(this)
            })
        insertElement(element, index)
    }

    /**
     * 获取第 n 个元素
     */
    fun <K : ArtLayerItem> getElement(index: Int): K? {
        // An out-of-range index gives null instead of throwing, and the cast to K is unchecked.
        return elements.getOrNull(index)?.asLayerItem() as K?
    }

    /**
     * 根据对应 tag 找到某个节点，如果找不到返回空
     */
    fun <K : ArtLayerItem> findElementByTag(tag: String): K? {
        // The layer's own tag is checked first, so a child with the same tag is not found.
        if (this.tag == tag) {
            return this as? K
        } else {
            return elements.find { it.tag == tag } as? K
        }
    }

    /**
     * 获取图层实例，图层类需要有一个以 tag 为参数的构造函数
     */
    internal fun createLayerInstance() = layerClass.getDeclaredConstructor(String::class.java)
        .newInstance(tag)

    /**
     * 移除某个子元素
     */
    fun removeElement(element: ArtElement<out GpuFilter>) {
        // indexOf is read before detachElement runs, because after removal it would be -1.
        operationHistory?.recordOperation(
            ElementInfo(
                element.tag, element::class.java,
                element.hashCode(), ElementInfo.OperationType.Remove, tag, elements.indexOf(element)
            ).apply {
                if (LogUtils.enabled) ElementInfo.logOperation(this)
            })
        detachElement(element)
    }

    /**
     * 添加元素具体实现
     *
     * @param index: 需要插入的位置，为-1时表示添加到最后一个元素
     */
    internal fun insertElement(element: ArtElement<out GpuFilter>, index: Int) {
        // -1 appends; any other value goes to CopyOnWriteArrayList.add(index), which throws if the
        // index is negative or above the size. Example: [a, b] with c at 1 gives [a, c, b].
        if (index == -1) {
            elements.add(element)
        } else {
            elements.add(index, element)
        }
        val filter = element.filter
        this.filter.enqueue(FilterAddTask(this, filter, index))
        filter.runOnDraw(FilterAttachTask(filter, this))
        element.setParentTag(tag)
        "toAddElement, element: $element".greenLog()
    }

    /**
     * 移除某个子元素的具体实现
     */
    internal fun detachElement(element: ArtElement<out GpuFilter>) {
        // An element not in the list is ignored, so a second removal queues nothing.
        if (!elements.contains(element)) {
            // 不存在这个 element, 直接返回
            return
        }
        elements.remove(element)
        // The old filter is captured before the replacement below, so the remove and release tasks
        // act on the attached instance while the element gets a fresh filter with default
        // parameters.
        val filter = element.filter
        this.filter.enqueue(FilterRemoveTask(this, filter))
        execute(FilterReleaseTask(filter))
        @Suppress("UNCHECKED_CAST")
        (element as ArtElement<GpuFilter>).filter = element.createFilter() // 重新设置为初始值，回退设置的参数
        "toRemoveElement, element: $element, ${element.filter.javaClass.simpleName}@${element.filter.hashCode()}".redLog()
    }


}
