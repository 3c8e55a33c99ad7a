package app.gpu.render

import android.graphics.RectF
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Posted after a new element frame is added: places the measured frame over the element, shows
 * it, then runs the caller's follow-up.
 */
class ShowElementRunnable(
    private val glxSurfaceView: GLXSurfaceView,
    private val frame: View,
    private val rectF: RectF,
    private val elementTag: String,
    private val todo: () -> Unit
) : Runnable {
    override fun run() {
        // Placed before it turns visible, so the frame never shows at a stale position.
        glxSurfaceView.updateLayoutMatrix(frame, rectF, elementTag)
        frame.visibility = View.VISIBLE
        // The follow-up runs only after the frame is shown.
        todo()
    }
}
