package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Confirm button of a sticker frame.
 */
class ConfirmTouchListener(private val glxSurfaceView: GLXSurfaceView) : View.OnTouchListener {
    /**
     * The lint check is suppressed because performClick is never called. The handler's result
     * decides whether the touch is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.onTouchConfirm(glxSurfaceView, view, motionEvent)
}
