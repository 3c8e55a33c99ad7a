/*
 * Builds the GPU adjustment elements for one adjustment request, reusing or creating one element
 * per target layer. collectElements reads the ModifyResource and picks layer names from its edit
 * scope. It looks each PictureLayer up on gpuxManager's canvas and finds its element by a tag
 * built from the adjustment type. Missing elements are created through ArtEditorContext, given the
 * request's strength and attached to the layer, while existing ones only get their intensity
 * updated. Tags are the bare type names prefixed by resolveTag, and commit saves a snapshot once
 * the panel's edits should stick.
 */
package app.modify.ui

import editor.base.BaseArtElementOperator
import app.filter.model.AdjustType
import app.filter.model.FilterLayerType
import app.editor.resource.ModifyResource
import app.art.history.ArtEditorContext
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.context.ArtCanvas
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.BrightnessElement
import jp.co.cyberagent.android.gpuimage.context.elements.ContrastElement
import jp.co.cyberagent.android.gpuimage.context.elements.HighlightElement
import jp.co.cyberagent.android.gpuimage.context.elements.ModifyElement
import jp.co.cyberagent.android.gpuimage.context.elements.SaturationElement
import jp.co.cyberagent.android.gpuimage.context.elements.ShadowElement
import jp.co.cyberagent.android.gpuimage.context.elements.SharpenElement
import jp.co.cyberagent.android.gpuimage.context.elements.WhiteBalanceElement
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageWhiteBalanceFilter

class AdjustElementLoader() : BaseArtElementOperator<ModifyElement<out GpuFilter>>() {

    /**
     * Returns every element the request touches, new or reused, in layer order. A layer name with
     * no layer on the canvas adds nothing, so the list can be empty.
     */
    override fun collectElements(resource: Any): ArrayList<ModifyElement<out GpuFilter>> {
        // Any other resource type fails this cast with a ClassCastException.
        val adjustResource = resource as ModifyResource
        val elements = ArrayList<ModifyElement<out GpuFilter>>()
        val layers = mutableListOf<String>()
        // SCENE and PERSON each target a single layer. Any other layer type adjusts the
        // mask first and then the background, and the result list keeps that order.
        when (adjustResource.editScopeType) {
            FilterLayerType.SCENE -> {
                layers.add("layer_background")
            }
            FilterLayerType.PERSON -> {

                layers.add("layer_mask")
            }
            else -> {
                // No specific layer selected: adjust both
                layers.add("layer_mask")
                layers.add("layer_background")
            }
        }
        // Progress is a fraction scaled to an integer percentage and truncated, so 0.375 gives 37.
        // A null progress gives 0, which is the strength newly created elements get.
        val strength = ((adjustResource.progress ?: 0F) * 100).toInt()
        layers.forEach { layerT ->
            val canvas: ArtCanvas = gpuxManager.artCanvas
            // Only a null lookup skips the layer; a layer of another type would fail the cast
            // instead.
            val layer = canvas.findLayer(layerT) as PictureLayer? ?: return@forEach
            // The tag comes from keyFor, so BRIGHTNESS looks for "Adjust_brightness". Repeated
            // calls for the same type therefore reuse the element this method attached earlier.
            var element = layer.findElementByTag<ModifyElement<out GpuFilter>>((adjustResource).modifyType?.keyFor()
                    ?: "") as ModifyElement<out GpuFilter>?
            if (element == null) {
                // Layer has no element for this adjustment yet: create and attach one
                val adjustType = adjustResource.modifyType!!
                val key = adjustType.keyFor()
                // This when is an expression over every AdjustType. A new type needs a branch
                // here, in keyFor below, and in AdjustSeekListener's tag and view mappings.
                element = when (adjustType) {
                    AdjustType.BRIGHTNESS -> ArtEditorContext.instance
                            .createElement(
                                    BrightnessElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageBrightnessFilter>
                    AdjustType.CONTRAST -> ArtEditorContext.instance
                            .createElement(
                                    ContrastElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageContrastFilter>
                    AdjustType.HIGH_LIGHT -> ArtEditorContext.instance
                            .createElement(
                                    HighlightElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageHighlightShadowFilter>
                    AdjustType.SATURATION -> ArtEditorContext.instance
                            .createElement(
                                    SaturationElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageSaturationFilter>
                    AdjustType.SHADOW -> ArtEditorContext.instance
                            .createElement(
                                    ShadowElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageHighlightShadowFilter>
                    AdjustType.SHARPEN -> ArtEditorContext.instance
                            .createElement(
                                    SharpenElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageSharpenFilter>
                    AdjustType.WHITE_BALANCE -> ArtEditorContext.instance
                            .createElement(
                                    WhiteBalanceElement::class.java,
                                    key
                            ) as ModifyElement<GPUXImageWhiteBalanceFilter>
                }
                element.setIntensity(strength)
                layer.addElement(element, -1)
                elements.add(element)
            } else {
                // With no new strength the element keeps its current value: intensity is divided by 100
                // and multiplied back, so 40 stays 40 once truncated.
                element.setIntensity((((adjustResource).progress ?: (element.intensity / 100F)) * 100).toInt())
                elements.add(element)
            }
        }
        return elements
    }

    /**
     * Prefixes the bare adjustment name, so "sharpen" becomes "Adjust_sharpen"; element tags on
     * layers carry this form.
     */
    override fun resolveTag(tag: String): String {
        return "Adjust_" + tag
    }

    /**
     * keyOf is only the JVM name. The private extension keyFor below compiles to the same
     * keyFor(AdjustType) signature, so the two would clash without it.
     */
    @JvmName("keyOf")
    fun keyFor(type: AdjustType): String = type.keyFor()

    /**
     * Apply: the panel's changes become the state that back returns to.
     */
    fun commit() = gpuxManager.saveSnapshot("panel")

    /**
     * Each type maps to a fixed bare name passed through resolveTag. These names must match the
     * ones AdjustSeekListener turns back into types.
     */
    private fun AdjustType.keyFor(): String {
        return when (this) {
            AdjustType.BRIGHTNESS -> resolveTag("brightness")
            AdjustType.CONTRAST -> resolveTag("contrast")
            AdjustType.HIGH_LIGHT -> resolveTag("high_light")
            AdjustType.SATURATION -> resolveTag("saturation")
            AdjustType.SHADOW -> resolveTag("shadow")
            AdjustType.SHARPEN -> resolveTag("sharpen")
            AdjustType.WHITE_BALANCE -> resolveTag("white_balance")
        }
    }


}
