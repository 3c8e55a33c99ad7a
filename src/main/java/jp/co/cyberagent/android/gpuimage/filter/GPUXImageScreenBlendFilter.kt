package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

/**
 * GPUImage's Screen blend of the second input over the first.
 */
class GPUXImageScreenBlendFilter : GPUXImageMixBlendFilter(GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER)
