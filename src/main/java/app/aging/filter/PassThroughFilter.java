package app.aging.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.gpu.render.util.GlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Base of the aging filters: draws the input texture unchanged through its shader program. Work
 * queued with runOnDraw runs on the GL thread at the start of the next draw.
 */
public class PassThroughFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    /**
     * Guarded by its own monitor: runOnDraw may be called from any thread, while the queue is
     * drained on the GL thread.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    public int programId;
    public int positionLocation;
    public int inputTextureLocation;
    public int textureCoordLocation;
    public int width;
    public int height;
    public boolean initialized;
    public Rotation rotation = Rotation.NORMAL;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public PassThroughFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public PassThroughFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Builds the program only while not initialised; release clears the flag, so the next call
     * builds a fresh program. It needs a current GL context.
     */
    public void ifNeedInit() {
        if (!this.initialized) {
            onInit();
            onInitialized();
        }
    }

    /**
     * The attribute and uniform names must match the shader identifiers; a subclass shader that
     * renames them gets location -1.
     */
    public void onInit() {
        this.programId = GlUtils.createProgram(this.vertexShader, this.fragmentShader);
        this.positionLocation = GLES20.glGetAttribLocation(this.programId, "position");
        this.inputTextureLocation = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.textureCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.initialized = true;
    }

    public void onInitialized() {
    }

    /**
     * Deletes the program; the filter is not drawn again until it is initialised anew.
     */
    public void release() {
        // Cleared before the program is deleted, so any draw that follows stops early instead of
        // using the dead program.
        this.initialized = false;
        GLES20.glDeleteProgram(this.programId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is bound before the queued tasks run, so uniforms those tasks set land on
        // this program.
        GLES20.glUseProgram(this.programId);
        runPendingOnDrawTasks();
        // A queued task may have released the filter; then nothing is drawn.
        if (!this.initialized) {
            return;
        }
        // Buffers are rewound because an earlier draw may have moved their position. They hold 2
        // floats per vertex, and 4 vertices make a triangle-strip quad.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
        // -1 skips the bind, so the sampler reads whatever is already bound to unit 0.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(this.inputTextureLocation, 0);
        }
        // Subclass hook, called after the attributes and the input texture are set and just before
        // the draw.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void onDrawArraysPre() {
    }

    public void runPendingOnDrawTasks() {
        synchronized (this.runOnDraw) {
            // Tasks run first in, first out. The lock is held while they run, so callers of
            // runOnDraw on other threads wait until the queue is empty.
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.removeFirst().run();
            }
        }
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.addLast(runnable);
        }
    }

    /**
     * The values are only stored here; this class never reads them.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }
}
