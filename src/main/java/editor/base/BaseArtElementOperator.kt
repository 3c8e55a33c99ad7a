/*
 * Finds, reads and removes canvas elements whose tag contains the marker returned by
 * resolveTag(""). Subclasses supply that marker and the element conversion through ElementQuery.
 * Each lookup goes through ArtEditorContext.instance: layers are found on its canvas, and their
 * element lists are filtered by the marker. Methods that change elements or their intensity finish
 * with one requestRender. flushBitmap suspends instead, waiting until the continuation handed to
 * FlushCallback is resumed.
 */
package editor.base

import android.graphics.Bitmap
import app.art.ReadBitmapTask
import app.art.history.ArtEditorContext
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 图层操作类
 */
abstract class BaseArtElementOperator<T : ArtElement<out GpuFilter>> : ElementQuery<T> {


    /**
     * Taken from ArtEditorContext.instance, so every operator reaches the canvas and image through
     * the same object.
     */
    val gpuxManager = ArtEditorContext.instance


    /**
     * 收集所有的元素
     */
    @Suppress("UNCHECKED_CAST")
    open fun findElements(layerTag: String): MutableList<T> {
        val elements = mutableListOf<T>()
        val layers = mutableListOf<String>()
        // "layer_global" expands to the mask and background layers, and any other tag is looked up
        // as a single layer.
        if (layerTag == "layer_global") {
            layers.add("layer_mask")
            layers.add("layer_background")
        } else {
            layers.add(layerTag)
        }
        layers.forEach {
            // A missing layer (null) is skipped, but a layer that is found must be a PictureLayer
            // or the cast throws.
            val model: PictureLayer = gpuxManager.artCanvas.findLayer(it) as PictureLayer? ?: return@forEach
            val objects = model.elementList
            val collects = objects.filter { ele ->
                ele.tag.contains(resolveTag(""))
            }.map { ele -> ele as T }
            elements.addAll(collects)
        }
        return elements
    }


    /**
     * 获取当前画布的图像
     */
    open suspend fun flushBitmap(): Bitmap {
        // The continuation is handed to FlushCallback, and this call returns only once it is
        // resumed. The read task gets the renderer layer's half width and half height, then its
        // full width and height.
        return suspendCoroutine { cont ->
            try {
                val flushCallback = FlushCallback(cont)
                gpuxManager.gpuxImage.requestFlush(
                    gpuxManager.gpuxImage.renderer.layer.let {
                        ReadBitmapTask(gpuxManager.gpuxImage, it.width / 2, it.height / 2, it.width, it.height, flushCallback)
                    }
                )
                //触发刷新
                gpuxManager.gpuxImage.execute()

            } catch (e: Exception) {
                // A failure while queueing or executing is passed to the continuation and also
                // rethrown.
                cont.resumeWithException(e)
                throw e
            }
        }
    }


    /**
     * 替换 id 的标志
     */
    open fun replaceTag(tag: String): String {
        // Every occurrence of the marker is removed, not only a leading one.
        return tag.replace(resolveTag(""), "")
    }


    /**
     * 查询当前画布是否存在元素
     */
    open fun hasElements(): Boolean {
        // Unlike findElements, this scans every layer on the canvas, not just named ones.
        return gpuxManager.artCanvas.layers.any {
            it.elementList.filter { ele ->
                ele.tag.contains(resolveTag(""))
            }.isNotEmpty()
        }
    }


    /**
     * 移除所有的元素
     */
    open fun removeElements(layerTag: String) {
        val layers = mutableListOf<String>()
        if (layerTag == "layer_global") {
            layers.add("layer_mask")
            layers.add("layer_background")
        } else {
            layers.add(layerTag)
        }
        layers.forEach {
            val model = gpuxManager.artCanvas.findLayer(it) as PictureLayer? ?: return@forEach
            val objects = model.elementList
            // Matches are collected into a separate list before removal, so model.elementList is not changed
            // while it is being filtered.
            val collects = objects.filter { ele ->
                ele.tag.contains(resolveTag(""))
            }
            collects.forEach {
                model.removeElement(it)
            }
        }
        // Render is requested even when no element matched.
        gpuxManager.requestRender()
    }


    /**
     * 清除画布
     */
    open fun clearCanvas() {
        gpuxManager.restore()
    }


    /**
     * 设置 elements 的 index
     */
    open fun setElementsIndex(elements: List<T>, index: Int) {
        elements.forEach {
            // The same index is passed to each element's setIntensity, and a single render follows
            // the whole batch.
            it.setIntensity(index)
        }
        gpuxManager.requestRender()
    }


}
