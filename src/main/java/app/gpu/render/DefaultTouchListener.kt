package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Close button of a sticker frame: removes the sticker.
 */
class DefaultTouchListener(private val glxSurfaceView: GLXSurfaceView) : View.OnTouchListener {
    /**
     * The lint check is suppressed because performClick is never called. Returning true from the
     * handler consumes the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.onTouchCleanupPasters(glxSurfaceView, view, motionEvent)
}
