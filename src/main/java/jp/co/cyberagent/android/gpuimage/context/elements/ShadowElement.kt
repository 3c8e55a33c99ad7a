/*
 * Feeds a shadow amount, ranged 0 to 1 and not animatable, into the highlight-shadow filter by
 * storing it and writing its uniform; every key is treated alike and null becomes 0.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageHighlightShadowFilter

class ShadowElement(tag: String) : ModifyElement<GPUXImageHighlightShadowFilter>(tag, GPUXImageHighlightShadowFilter::class.java) {

    init {
        super.setRange(animatable = false, min = 0f, max = 1f)
    }

    override fun setValue(key: String, value: Any?) {
        val shadow = value as Float? ?: 0f
        filter.shadowValue = shadow
        filter.setFloat(filter.shadowLocation, shadow)
    }

}
