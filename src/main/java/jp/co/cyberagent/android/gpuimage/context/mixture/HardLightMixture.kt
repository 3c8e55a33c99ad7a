/*
 * Blend mixture backed by a hard light blend filter; applyFloatValue writes the given float
 * unchanged into the filter's alpha uniform.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageHardLightBlendFilter

class HardLightMixture(tag: String) : ArtMixture<GPUXImageHardLightBlendFilter>(tag, GPUXImageHardLightBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        filter.setFloat(filter.alphaLocation, value)
    }
}
