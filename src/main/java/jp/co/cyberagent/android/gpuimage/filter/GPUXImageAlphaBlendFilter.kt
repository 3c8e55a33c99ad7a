package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter

/**
 * GPUImage's Alpha blend of the second input over the first.
 */
class GPUXImageAlphaBlendFilter : GPUXImageMixBlendFilter(GPUImageAlphaBlendFilter.ALPHA_BLEND_FRAGMENT_SHADER)
