package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

/**
 * GPUImage's colour-table shader: the 512×512 table is the second input.
 */
class GPUXImageLookupFilter : GPUXImageTwoInputFilter(fragmentShader = GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER) {
    /**
     * Kept in the field until markInitialized sends it to the program.
     */
    var intensity = 1f
    var intensityLocation = -1

    override fun createProgram() {
        super.createProgram()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    /**
     * Only intensity is sent here. The 512×512 table comes in as the second input through the
     * two-input base.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(intensityLocation, intensity)
    }
}
