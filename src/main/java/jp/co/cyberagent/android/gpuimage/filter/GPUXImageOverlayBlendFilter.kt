package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter

/**
 * GPUImage's Overlay blend of the second input over the first.
 */
class GPUXImageOverlayBlendFilter : GPUXImageMixBlendFilter(GPUImageOverlayBlendFilter.OVERLAY_BLEND_FRAGMENT_SHADER)
