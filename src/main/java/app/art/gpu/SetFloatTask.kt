/*
 * Sets a float uniform at the given location on whichever program is current when it runs.
 */
package app.art.gpu

import android.opengl.GLES20
import app.gpu.render.util.checkGlError

internal class SetFloatTask(
        private val filter: GpuFilter,
        private val location: Int, private val value: Float) : Runnable {
    override fun run() {
        GLES20.glUniform1f(location, value)
        checkGlError()
    }

}
