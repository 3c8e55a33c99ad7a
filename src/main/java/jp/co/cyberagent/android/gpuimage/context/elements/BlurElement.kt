/*
 * Blur element whose value sets the filter's radius uniform, with a range of 0 to 40.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageBlurFilter

/**
 * 模糊元素
 */
class BlurElement(tag: String) : ModifyElement<GPUXImageBlurFilter>(tag, GPUXImageBlurFilter::class.java) {

    init {
        // 0 - 40
        setRange(false, 0f, 40f)
    }


    /**
     * The key is ignored, the float is truncated so 12.7 gives 12, and null gives 0.
     */
    override fun setValue(key: String, value: Any?) {
        filter.setFloat(filter.radiusLocation, ((value as Float?)?.toInt() ?: 0).toFloat())
    }
}
