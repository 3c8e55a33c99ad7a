package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

/**
 * GPUImage's Saturation shader on the editor's filter base.
 */
class GPUXImageSaturationFilter : GpuFilter(fragmentShader = GPUImageSaturationFilter.SATURATION_FRAGMENT_SHADER) {
    var saturation = 1f
    /**
     * -1 until createProgram looks up "saturation" in the built program.
     */
    var saturationLocation = -1

    override fun createProgram() {
        super.createProgram()
        saturationLocation = GLES20.glGetUniformLocation(program, "saturation")
    }

    /**
     * Sets initialized itself rather than calling super, then sends the saturation value that is
     * currently stored.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(saturationLocation, saturation)
    }
}
