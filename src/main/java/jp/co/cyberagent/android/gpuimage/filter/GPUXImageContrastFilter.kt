package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter

/**
 * GPUImage's Contrast shader on the editor's filter base.
 */
class GPUXImageContrastFilter : GpuFilter(fragmentShader = GPUImageContrastFilter.CONTRAST_FRAGMENT_SHADER) {
    var contrast = 1f
    /**
     * -1 until createProgram finds the uniform; until then the location points at nothing in the
     * program.
     */
    var contrastLocation = -1

    override fun createProgram() {
        super.createProgram()
        // Looked up after super.createProgram, because that call is what builds program.
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast")
    }

    /**
     * Sets initialized itself rather than calling super, then sends the stored contrast to the
     * shader.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(contrastLocation, contrast)
    }
}
