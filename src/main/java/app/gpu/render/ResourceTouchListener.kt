package app.gpu.render

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Resource button of a sticker frame: opens the resource editor for the element.
 */
class ResourceTouchListener(private val elementTag: String, private val glxSurfaceView: GLXSurfaceView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean =
        GLXSurfaceView.onResourceTouch(elementTag, glxSurfaceView, view, motionEvent)
}
