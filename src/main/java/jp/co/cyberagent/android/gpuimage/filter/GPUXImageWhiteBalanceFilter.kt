package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/**
 * GPUImage's WhiteBalance shader on the editor's filter base.
 */
class GPUXImageWhiteBalanceFilter : GpuFilter(fragmentShader = GPUImageWhiteBalanceFilter.WHITE_BALANCE_FRAGMENT_SHADER) {
    private var temperature = 5000f
    private var temperatureLocation = -1
    private var tintLocation = -1

    override fun createProgram() {
        super.createProgram()
        temperatureLocation = GLES20.glGetUniformLocation(program, "temperature")
        tintLocation = GLES20.glGetUniformLocation(program, "tint")
    }

    override fun markInitialized() {
        initialized = true
        // Goes through setTemperature so the stored Kelvin is mapped as on every later change.
        // Tint is always sent as 0.
        setTemperature(temperature)
        setFloat(tintLocation, 0f)
    }

    /**
     * Kelvin; 5000 leaves the colours as they are.
     */
    fun setTemperature(temperature: Float) {
        this.temperature = temperature
        // The slope is steeper below 5000 than above it. For example, 4000 K gives 0.0004 × -1000
        // = -0.4, and 6000 K gives 0.00006 × 1000 = 0.06.
        setFloat(temperatureLocation, if (temperature < 5000) 0.0004f * (temperature - 5000f) else 0.00006f * (temperature - 5000f))
    }
}
