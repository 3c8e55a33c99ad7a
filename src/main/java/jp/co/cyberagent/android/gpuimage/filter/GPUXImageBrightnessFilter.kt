package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter

/**
 * GPUImage's Brightness shader on the editor's filter base.
 */
class GPUXImageBrightnessFilter : GpuFilter(fragmentShader = GPUImageBrightnessFilter.BRIGHTNESS_FRAGMENT_SHADER) {
    var brightness = 0f
    var brightnessLocation = -1

    override fun createProgram() {
        super.createProgram()
        // The location is looked up once the program exists and is -1 before that.
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness")
    }

    override fun markInitialized() {
        initialized = true
        // Only here is brightness handed to the shader. Later writes to the field are not sent by
        // this class.
        setFloat(brightnessLocation, brightness)
    }
}
