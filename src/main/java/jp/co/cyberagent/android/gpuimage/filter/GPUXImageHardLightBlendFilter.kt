package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter

/**
 * GPUImage's HardLight blend of the second input over the first.
 */
class GPUXImageHardLightBlendFilter : GPUXImageMixBlendFilter(GPUImageHardLightBlendFilter.HARD_LIGHT_BLEND_FRAGMENT_SHADER)
