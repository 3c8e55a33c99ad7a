/*
 * Maps a saturation value in the animatable range 0 to 2 onto the saturation filter, storing it on
 * the filter and writing its uniform; any key is handled alike and null becomes 0.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageSaturationFilter

class SaturationElement(tag :String) : ModifyElement<GPUXImageSaturationFilter>(tag, GPUXImageSaturationFilter::class.java) {

    init {
        super.setRange(animatable = true, min = 0f, max = 2f)
    }

    override fun setValue(key: String, value: Any?) {
        val tmp = value as Float? ?: 0f
        filter.saturation = tmp
        filter.setFloat(filter.saturationLocation, tmp)
    }
}
