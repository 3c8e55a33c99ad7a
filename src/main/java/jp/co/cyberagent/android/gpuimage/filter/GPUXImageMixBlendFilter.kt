package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

/**
 * Subclass shaders are expected to declare "mixturePercent". Otherwise the lookup yields -1.
 */
abstract class GPUXImageMixBlendFilter(fragmentShader: String) :
    GPUXImageTwoInputFilter(fragmentShader = fragmentShader) {
    var mixturePercentLocation = -1

    /**
     * The blend amount is the "mixturePercent" uniform; -1 where the shader has none.
     */
    val alphaLocation: Int
        get() = mixturePercentLocation
    override fun createProgram() {
        super.createProgram()
        mixturePercentLocation = GLES20.glGetUniformLocation(program, "mixturePercent")
    }
}
