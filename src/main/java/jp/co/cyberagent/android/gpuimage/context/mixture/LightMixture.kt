/*
 * Blend mixture backed by a lighten blend filter; applyFloatValue writes the given float unchanged
 * into the filter's alpha uniform.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageLightenBlendFilter

class LightMixture(tag :String) : ArtMixture<GPUXImageLightenBlendFilter>(tag, GPUXImageLightenBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        filter.setFloat(filter.alphaLocation, value)
    }
}
