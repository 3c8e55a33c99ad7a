/*
 * Blend mixture backed by an alpha blend filter; applyFloatValue writes the given float straight
 * into the filter's alpha uniform, with no clamping done here.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageAlphaBlendFilter

class AlphaMixture(tag: String) : ArtMixture<GPUXImageAlphaBlendFilter>(tag, GPUXImageAlphaBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        val filter = (filter as GPUXImageAlphaBlendFilter)
        filter.setFloat(filter.alphaLocation, value)
    }
}
