package app.gpu.render

import android.content.Context
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView

/**
 * Holds the compositor and its renderer, and the surface that shows them. Where the platform has
 * no EGL display, frames are drawn on the calling thread instead of a GL thread.
 */
class GpuxImage(val context: Context) {
    val compositor = LayerCompositor()
    val renderer = LayerRenderer(compositor)
    private val hasEgl: Boolean = try {
        (EGLContext.getEGL() as EGL10).eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY) != EGL10.EGL_NO_DISPLAY
    } catch (e: Throwable) {
        false
    }

    var glSurfaceView: GLXSurfaceView? = null
        set(value) {
            field = value
            if (value != null && hasEgl) {
                value.setEGLContextClientVersion(2)
                value.setRenderer(renderer)
                value.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
        }

    /**
     * Runs at the start of the next frame, on the GL thread.
     */
    fun enqueue(runnable: Runnable) {
        renderer.enqueue(runnable)
    }

    /**
     * Runs once the next frame is drawn.
     */
    fun requestFlush(task: Runnable) {
        synchronized(renderer.postDrawQueue) {
            renderer.postDrawQueue.add(task)
        }
    }

    fun requestRender() {
        val view = glSurfaceView
        if (view != null && hasEgl) {
            view.requestRender()
        } else {
            renderer.onDrawFrame(null)
        }
    }

    fun execute() {
        requestRender()
    }
}
