package app.gpu.render

import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * After a confirmed mirror: shows the frame of the selected layer again.
 */
class SelectCallback(private val glxSurfaceView: GLXSurfaceView) : () -> Unit {
    override fun invoke() {
        // Holds only the view. Invoking it just reruns the select animation.
        glxSurfaceView.applySelectAnimation()
    }
}
