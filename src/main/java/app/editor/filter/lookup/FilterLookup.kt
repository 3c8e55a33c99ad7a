/*
 * Turns a LookUpResource into LookupElements on the mask layer, the background layer or both,
 * chosen by the resource's edit scope. Existing filter elements are first removed from every
 * target layer. Then one new element per found layer is created with the resource's bitmap and
 * intensity, appended, and a single render is requested. Tags for both passes come from
 * resolveTag.
 */
package app.editor.filter.lookup

import app.editor.resource.LookUpResource
import app.filter.model.FilterLayerType
import editor.base.BaseArtElementOperator
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.LookupElement

class FilterLookup : BaseArtElementOperator<LookupElement>() {

    override fun collectElements(resource: Any): ArrayList<LookupElement> {
        val res = resource as LookUpResource
        val elements = ArrayList<LookupElement>()
        val mainLayerTypes = ArrayList<String>() // 需要作用的主图层（背景 / 蒙版）

        when (res.editScopeType) {
            FilterLayerType.PERSON -> {
                mainLayerTypes.add("layer_mask")
            }

            FilterLayerType.SCENE -> {
                mainLayerTypes.add("layer_background")
            }

            else -> {
                // Any scope other than PERSON or SCENE applies the filter to both layers.
                mainLayerTypes.add("layer_mask")
                mainLayerTypes.add("layer_background")
            }
        }

        // 移除旧 LookupElement
        for (layerType in mainLayerTypes) {
            val pictureLayer = gpuxManager.artCanvas.findLayer(layerType) as PictureLayer?
                ?: continue
            // The match is on the resolveTag prefix, so every filter element on the layer is
            // removed, whatever its resource.
            pictureLayer.elementList.filter { it.tag.startsWith(resolveTag("")) }
                .forEach { pictureLayer.removeElement(it) }
        }

        // 创建添加新元素
        for (layerType in mainLayerTypes) {
            // Layers missing from the canvas are skipped, so the returned list can be shorter than
            // the layer list, or empty.
            val pictureLayer = gpuxManager.artCanvas.findLayer(layerType) as PictureLayer?
                ?: continue

            val tag = res.resourceId ?: ""
            val art = gpuxManager.createElement(LookupElement::class.java, resolveTag(tag))
                .also {
                    // The resource's bitmap must be non-null here, since the !! throws otherwise.
                    it.updateValue("bitmap", res.bitmap!!)
                    // Progress is a fraction scaled to a percent and truncated: 0.755 gives 75,
                    // and a null progress gives 100.
                    it.setIntensity(((res.progress ?: 1f) * 100).toInt())
                    pictureLayer.addElement(it, -1)
                }

            elements.add(art)
        }

        gpuxManager.requestRender()
        return elements
    }

    override fun resolveTag(tag: String): String {
        return "Filter_$tag"
    }
}
