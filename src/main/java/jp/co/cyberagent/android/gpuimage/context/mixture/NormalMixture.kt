/*
 * Blend mixture backed by a normal blend filter; applyFloatValue writes the given float unchanged
 * into that filter's alpha uniform, without clamping.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageNormalBlendFilter

class NormalMixture(tag: String) : ArtMixture<GPUXImageNormalBlendFilter>(tag, GPUXImageNormalBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        val filter = filter
        filter.setFloat(filter.alphaLocation, value)
    }
}
