/*
 * Blend mixture backed by an overlay blend filter; applyFloatValue ignores its value, so no float
 * reaches the filter.
 */
package jp.co.cyberagent.android.gpuimage.context.mixture

import jp.co.cyberagent.android.gpuimage.context.ArtMixture
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageOverlayBlendFilter

class OverlayMixture(tag :String) : ArtMixture<GPUXImageOverlayBlendFilter>(tag, GPUXImageOverlayBlendFilter::class.java) {

    public override fun applyFloatValue(value: Float) {}
}
