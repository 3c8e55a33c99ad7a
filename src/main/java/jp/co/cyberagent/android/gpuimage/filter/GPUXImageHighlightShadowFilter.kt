package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter

/**
 * GPUImage's HighlightShadow shader on the editor's filter base.
 */
class GPUXImageHighlightShadowFilter : GpuFilter(fragmentShader = GPUImageHighlightShadowFilter.HIGHLIGHT_SHADOW_FRAGMENT_SHADER) {
    var highlight = 1f
    /**
     * -1 until createProgram runs, like shadowLocation.
     */
    var highlightLocation = -1
    var shadowValue = 0f
    var shadowLocation = -1

    override fun createProgram() {
        super.createProgram()
        // The shader names its uniforms "highlights" and "shadows", which differ from the property
        // names here.
        highlightLocation = GLES20.glGetUniformLocation(program, "highlights")
        shadowLocation = GLES20.glGetUniformLocation(program, "shadows")
    }

    /**
     * Both stored values are sent once the program exists. Until then they only live in these
     * fields, starting at 1 and 0.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(highlightLocation, highlight)
        setFloat(shadowLocation, shadowValue)
    }
}
