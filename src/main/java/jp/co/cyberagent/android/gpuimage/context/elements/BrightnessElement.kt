/*
 * Maps a float value in the range -0.3 to 0.3 onto the brightness filter's field and uniform.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageBrightnessFilter

/**
 * 亮度元素，范围 -0.3-0.3
 */
class BrightnessElement(tag: String) : ModifyElement<GPUXImageBrightnessFilter>(tag,
    GPUXImageBrightnessFilter::class.java) {

    init {
        // -0.3 - 0.3
        setRange(true, -0.3f, 0.3f)
    }

    override fun setValue(key: String, value: Any?) {
        // The key is ignored and null becomes 0; a non-Float value throws ClassCastException.
        val brightness = (value as Float?) ?: 0f
        filter.brightness = brightness
        filter.setFloat(filter.brightnessLocation, brightness)
    }
}
