package app.aging.filter;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import app.gpu.render.util.GlUtils;

/**
 * A width x height EGL pbuffer, current on the thread that created it; readBitmap draws the renderer
 * into it and reads the pixels back.
 */
public class OffscreenRenderer {
    public final int width;
    public final int height;
    public final String threadName;
    public GlRenderer renderer;
    public GL10 gl;
    public EGLConfig eglConfig;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private final boolean hasEgl;

    public OffscreenRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        // The EGL context is made current on the constructing thread only, so readBitmap compares
        // the caller's thread name against this one.
        this.threadName = Thread.currentThread().getName();
        boolean hasDisplay;
        // Off a device (a plain JVM) the EGL lookup throws or finds no display; hasEgl then stays
        // false and every GL step is skipped.
        try {
            this.egl = (EGL10) EGLContext.getEGL();
            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            hasDisplay = this.eglDisplay != EGL10.EGL_NO_DISPLAY;
        } catch (Throwable th) {
            hasDisplay = false;
        }
        this.hasEgl = hasDisplay;
        if (!this.hasEgl) {
            return;
        }
        // The display must be initialised before a config, context or surface is made from it.
        this.egl.eglInitialize(this.eglDisplay, new int[2]);
        this.eglConfig = chooseConfig();
        // 0x3098 is EGL_CONTEXT_CLIENT_VERSION: the filters are GLES 2 programs.
        this.eglContext = this.egl.eglCreateContext(this.eglDisplay, this.eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{0x3098, 2, EGL10.EGL_NONE});
        this.eglSurface = this.egl.eglCreatePbufferSurface(this.eglDisplay, this.eglConfig, new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        // From here the context belongs to this thread; draws issued on another thread would not
        // reach this pbuffer.
        this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext);
        this.gl = (GL10) this.eglContext.getGL();
    }

    private EGLConfig chooseConfig() {
        // RGBA 8888 without depth or stencil; renderable type 4 is EGL_OPENGL_ES2_BIT.
        int[] attribList = {EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
        int[] numConfig = new int[1];
        // The first call passes no array and only counts the matches; the second call fills an
        // array of that size.
        this.egl.eglChooseConfig(this.eglDisplay, attribList, null, 0, numConfig);
        EGLConfig[] configs = new EGLConfig[numConfig[0]];
        this.egl.eglChooseConfig(this.eglDisplay, attribList, configs, configs.length, numConfig);
        return configs[0];
    }

    /**
     * Draws two frames (some filters need the second one) and reads the pixels; null without a
     * renderer or off the owning thread.
     */
    public Bitmap readBitmap() {
        if (this.renderer == null || !Thread.currentThread().getName().equals(this.threadName)) {
            return null;
        }
        this.renderer.onDrawFrame(this.gl);
        this.renderer.onDrawFrame(this.gl);
        if (!this.hasEgl) {
            // Without an EGL display (the JVM) nothing was drawn: the input stands for the result.
            return this.renderer.inputBitmap;
        }
        return GlUtils.captureFrame(this.width, this.height);
    }

    public void release() {
        if (!this.hasEgl) {
            return;
        }
        // Unbinding comes before destroying, so neither the surface nor the context is current
        // while it is freed; the display is terminated last.
        this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
        this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
        this.egl.eglTerminate(this.eglDisplay);
    }
}
