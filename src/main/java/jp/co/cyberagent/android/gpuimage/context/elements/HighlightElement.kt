/*
 * Maps a float onto the highlight field and uniform of the highlight/shadow filter.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageHighlightShadowFilter

/**
 * 高光元素
 */
class HighlightElement(tag: String) : ModifyElement<GPUXImageHighlightShadowFilter>(tag,
    GPUXImageHighlightShadowFilter::class.java) {

    init {
        // 1 - 0
        setRange(false, 1f, 0f)
    }

    override fun setValue(key: String, value: Any?) {
        // The key is ignored and null becomes 0; a non-Float value throws ClassCastException.
        val value = (value as Float?) ?: 0f
        filter.highlight = value
        filter.setFloat(filter.highlightLocation, value)
    }
}
