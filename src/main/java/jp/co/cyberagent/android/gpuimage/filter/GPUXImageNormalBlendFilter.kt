package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter

/**
 * GPUImage's Normal blend of the second input over the first.
 */
class GPUXImageNormalBlendFilter : GPUXImageMixBlendFilter(GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER)
