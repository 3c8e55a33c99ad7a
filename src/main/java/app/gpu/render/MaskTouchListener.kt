package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Select button of the person frame: opens the cut-out page.
 */
class MaskTouchListener(private val glxSurfaceView: GLXSurfaceView) : View.OnTouchListener {
    /**
     * The lint check is suppressed because performClick is never called. The handler's result
     * decides consumption.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.notifyTouchRelease(glxSurfaceView, view, motionEvent)
}
