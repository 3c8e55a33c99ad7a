/*
 * Blend mixture backed by a screen blend filter; applyFloatValue writes the given float unchanged
 * into the filter's alpha uniform, with no clamping.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageScreenBlendFilter

class ScreenMixture(tag :String) : ArtMixture<GPUXImageScreenBlendFilter>(tag, GPUXImageScreenBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        val filter = (filter as GPUXImageScreenBlendFilter)
        filter.setFloat(filter.alphaLocation, value)
    }
}
