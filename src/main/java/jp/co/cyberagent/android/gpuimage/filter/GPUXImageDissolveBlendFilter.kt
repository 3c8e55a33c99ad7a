package jp.co.cyberagent.android.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter

/**
 * GPUImage's Dissolve blend of the second input over the first.
 */
class GPUXImageDissolveBlendFilter : GPUXImageMixBlendFilter(GPUImageDissolveBlendFilter.DISSOLVE_BLEND_FRAGMENT_SHADER)
