/*
 * Blend mixture backed by the default blend filter; applyFloatValue ignores its value, so no float
 * ever reaches the filter.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageDefaultBlendFilter

class DefaultMixture(tag: String) : ArtMixture<GPUXImageDefaultBlendFilter>(tag, GPUXImageDefaultBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {}
}
