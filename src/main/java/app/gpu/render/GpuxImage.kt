package app.gpu.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import app.art.history.ArtEditorContext
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

/**
 * Holds the compositor and its renderer, and the surface that shows them. Where the platform has
 * no EGL display, frames are drawn on the calling thread instead of a GL thread.
 */
class GpuxImage(val context: Context) {
    val compositor = LayerCompositor()
    val renderer = LayerRenderer(compositor)
    /**
     * Probed once per instance. Any throwable, including a missing EGL class, counts as no EGL.
     */
    private val hasEgl: Boolean = try {
        (EGLContext.getEGL() as EGL10).eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY) != EGL10.EGL_NO_DISPLAY
    } catch (e: Throwable) {
        false
    }

    var glSurfaceView: GLXSurfaceView? = null
        set(value) {
            field = value
            // Without EGL the view gets no renderer, and requestRender draws on the calling thread
            // instead.
            if (value != null && hasEgl) {
                // GLSurfaceView requires the client version before setRenderer, which starts the
                // GL thread.
                value.setEGLContextClientVersion(2)
                value.setRenderer(renderer)
                // Allowed only after setRenderer. Frames are drawn only when requested.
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
     * Runs on the GL thread; without EGL it runs with the next frame drawn on the calling thread.
     */
    fun queueEvent(runnable: Runnable) {
        val view = glSurfaceView
        // Without EGL the task waits for the next requestRender.
        if (view != null && hasEgl) view.queueEvent(runnable) else enqueue(runnable)
    }

    /**
     * Runs once the next frame is drawn.
     */
    fun requestFlush(task: Runnable) {
        // Other threads add to this same queue, so each add holds its lock.
        synchronized(renderer.postDrawQueue) {
            renderer.postDrawQueue.add(task)
        }
    }

    fun requestRender() {
        val view = glSurfaceView
        if (view != null && hasEgl) {
            view.requestRender()
        } else {
            // No GL thread reports the surface's size here, so the view's size is handed on.
            if (view != null && (renderer.width != view.width || renderer.height != view.height)) {
                // No GL object exists here, so null is passed.
                renderer.onSurfaceChanged(null, view.width, view.height)
            }
            renderer.onDrawFrame(null)
        }
    }

    fun execute() {
        requestRender()
    }

    /**
     * The composed frame's width x height box centred at (x, y). Without EGL no frame is drawn, so
     * the layers' pictures (the effect put over each, where there is one) are drawn over each other
     * on the CPU, fitted to the box.
     */
    fun capture(x: Int, y: Int, width: Int, height: Int): Bitmap {
        // With EGL the box is read from the compositor's layer.
        if (hasEgl) return renderer.layer.captureBitmap(x, y, width, height)
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frame)
        val box = Rect(0, 0, width, height)
        // Layers are drawn in canvas order, so later ones cover earlier ones. Each picture is
        // stretched to the whole box without keeping its aspect.
        for (layer in ArtEditorContext.instance.artCanvas.layers) {
            for (element in layer.elementList.filterIsInstance<PictureElement>()) {
                // foreground_bitmap takes precedence. Attributes that are not bitmaps are skipped.
                val picture = (element.getAttribute("foreground_bitmap") ?: element.getAttribute("bitmap")) as? Bitmap
                picture?.let { canvas.drawBitmap(it, null, box, null) }
            }
        }
        return frame
    }
}
