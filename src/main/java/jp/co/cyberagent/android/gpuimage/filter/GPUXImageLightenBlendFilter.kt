package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter

/**
 * GPUImage's Lighten blend of the second input over the first.
 */
class GPUXImageLightenBlendFilter : GPUXImageMixBlendFilter(GPUImageLightenBlendFilter.LIGHTEN_BLEND_FRAGMENT_SHADER)
