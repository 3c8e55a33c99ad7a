/*
 * Maps a float value in the range 0 to 2 onto the contrast filter's field and uniform.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageContrastFilter

/**
 * 对比度
 */
class ContrastElement(tag: String) : ModifyElement<GPUXImageContrastFilter>(tag,
    GPUXImageContrastFilter::class.java) {

    init {
        setRange(true, 0f, 2f)
    }

    override fun setValue(key: String, value: Any?) {
        // The key is ignored, and null gives 0, which is the low end of the range.
        val contrast = (value as Float?) ?: 0f
        filter.contrast = contrast
        filter.setFloat(filter.contrastLocation, contrast)
    }
}
