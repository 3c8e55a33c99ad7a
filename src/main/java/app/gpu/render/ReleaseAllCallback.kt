package app.gpu.render

import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * After a cancelled mirror: hides every element frame.
 */
class ReleaseAllCallback(private val glxSurfaceView: GLXSurfaceView) : () -> Unit {
    /**
     * Holds only the view. Invoking it just hides the frames.
     */
    override fun invoke() {
        glxSurfaceView.hideAllLayers()
    }
}
