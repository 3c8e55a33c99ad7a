/*
 * Blend mixture backed by a dissolve blend filter; applyFloatValue writes the given float into the
 * filter's alpha uniform unchanged, with no range check here.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageDissolveBlendFilter

class DissolveMixture(tag :String) : ArtMixture<GPUXImageDissolveBlendFilter>(tag, GPUXImageDissolveBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {
        val filter = filter as GPUXImageDissolveBlendFilter
        filter.setFloat(filter.alphaLocation, value)
    }
}
