package app.aging.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Draws the input texture through one filter over the whole surface. Queued events run at the
 * start of each frame.
 */
public class GlRenderer implements GLSurfaceView.Renderer {
    /**
     * Clip-space corners covering the surface: bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    public final PassThroughFilter filter;
    public final FloatBuffer cubeBuffer;
    public final FloatBuffer textureBuffer;
    public Bitmap inputBitmap;
    /**
     * -1 means no texture is loaded; release() sets it back.
     */
    public int textureId = -1;
    public int imageWidth;
    public int imageHeight;
    public int outputWidth;
    public int outputHeight;

    /**
     * A null rotation draws the image upright.
     */
    public GlRenderer(PassThroughFilter filter, Rotation rotation, boolean flipHorizontal) {
        this.filter = filter;
        this.cubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(CUBE).position(0);
        // flipHorizontal only mirrors; no vertical flip is applied here.
        float[] textureCoords = TextureRotationUtil.getRotation(rotation == null ? Rotation.NORMAL : rotation, flipHorizontal, false);
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoords).position(0);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Transparent clear colour, so the result keeps the input's alpha.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        this.filter.ifNeedInit();
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(this.filter.programId);
        this.filter.onOutputSizeChanged(width, height);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        // Cleared before the queued events run, so a bitmap queued for upload is drawn in this
        // same frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The lock is held while the events run, so queueEvent from another thread waits until the
        // queue is drained. An event queued by a running event runs in this frame.
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.removeFirst().run();
            }
        }
        this.filter.onDraw(this.textureId, this.cubeBuffer, this.textureBuffer);
    }

    public void queueEvent(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.addLast(runnable);
        }
    }

    /**
     * Deletes the input texture.
     */
    public void release() {
        // Must run on the GL thread. Until a new bitmap loads, draws get textureId -1.
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.textureId = -1;
    }
}
