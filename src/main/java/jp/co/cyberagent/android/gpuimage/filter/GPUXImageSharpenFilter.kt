package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

/**
 * GPUImage's Sharpen shaders on the editor's filter base.
 */
class GPUXImageSharpenFilter : GpuFilter(
    vertexShader = GPUImageSharpenFilter.SHARPEN_VERTEX_SHADER,
    fragmentShader = GPUImageSharpenFilter.SHARPEN_FRAGMENT_SHADER
) {
    var sharpness = 0f
    var sharpnessLocation = -1
    /**
     * Private because only onOutputSizeChanged sets these uniforms, from the output size.
     */
    private var imageWidthFactorLocation = -1
    private var imageHeightFactorLocation = -1

    override fun createProgram() {
        super.createProgram()
        sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness")
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor")
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor")
    }

    /**
     * Only sharpness is sent here. The size factors wait for onOutputSizeChanged.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(sharpnessLocation, sharpness)
    }

    /**
     * The shader gets one texel's size. A 1080×1920 output gives 1/1080 ≈ 0.000926 and 1/1920 ≈
     * 0.000521. A zero width or height gives float infinity.
     */
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        setFloat(imageWidthFactorLocation, 1.0f / width)
        setFloat(imageHeightFactorLocation, 1.0f / height)
    }
}
