package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView
import app.art.mirror.ProjectionMatrixHelper

/**
 * Drag handle of an element frame: marks the gesture single-touch.
 */
class HelperTouchListener(private val glxSurfaceView: GLXSurfaceView, private val helper: ProjectionMatrixHelper) : View.OnTouchListener {
    /**
     * The lint check is suppressed because performClick is never called. The helper is passed
     * through for the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.onHelperTouch(glxSurfaceView, helper, view, motionEvent)
}
