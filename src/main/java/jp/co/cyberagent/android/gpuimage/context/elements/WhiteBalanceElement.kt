/*
 * Passes a temperature in the animatable range 2000 to 8000 to the white balance filter's
 * setTemperature; every key is handled the same way and null yields 0.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageWhiteBalanceFilter

class WhiteBalanceElement(tag: String) : ModifyElement<GPUXImageWhiteBalanceFilter>(tag, GPUXImageWhiteBalanceFilter::class.java) {

    init {
        super.setRange(animatable = true, min = 2000f, max = 8000f)
    }

    override fun setValue(key: String, value: Any?) {
        val whiteBalance = value as Float? ?: 0f
        filter.setTemperature(whiteBalance)
    }

}
