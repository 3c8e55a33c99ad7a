package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Close button of the person frame: cancels the edit.
 */
class CloseTouchListener(private val glxSurfaceView: GLXSurfaceView) : View.OnTouchListener {
    /**
     * The lint check is suppressed because the listener never calls performClick. The handler's
     * result decides whether the touch is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.onTouchCancel(glxSurfaceView, view, motionEvent)
}
