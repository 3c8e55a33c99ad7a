/*
 * Sets the sharpen filter's sharpness from a value ranged 0 to 4 and not animatable, stored on the
 * filter and written to its uniform; the key is ignored and null becomes 0.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageSharpenFilter

class SharpenElement(tag: String) : ModifyElement<GPUXImageSharpenFilter>(tag, GPUXImageSharpenFilter::class.java) {

    init {
        super.setRange(animatable = false, min = 0f, max = 4f)
    }

    override fun setValue(key: String, value: Any?) {
        val sharpen = value as Float? ?: 0f
        filter.sharpness = sharpen
        filter.setFloat(filter.sharpnessLocation, sharpen)
    }

}
