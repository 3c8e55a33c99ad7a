package app.gpu.render

import android.graphics.RectF
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Posted after an existing element frame is resized: places it again, then runs the caller's
 * follow-up.
 */
class UpdateElementRunnable(
    private val glxSurfaceView: GLXSurfaceView,
    private val frame: View,
    private val rectF: RectF,
    private val elementTag: String,
    private val todo: () -> Unit
) : Runnable {
    override fun run() {
        // Visibility is left as it is, unlike in ShowElementRunnable.
        glxSurfaceView.updateLayoutMatrix(frame, rectF, elementTag)
        todo()
    }
}
