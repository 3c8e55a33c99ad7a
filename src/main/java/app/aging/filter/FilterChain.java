package app.aging.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * Runs its filters one after another: each draws into a framebuffer texture that the next one
 * reads, and the last draws to the current target.
 */
public class FilterChain extends PassThroughFilter {
    public final List<PassThroughFilter> filters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer flipTextureBuffer;

    public FilterChain() {
        this.cubeBuffer = ByteBuffer.allocateDirect(GlRenderer.CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(GlRenderer.CUBE).position(0);
        // A framebuffer holds its rows bottom-up, so the filters after the first read it flipped
        // and every pass stays upright.
        float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        this.flipTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flipTextureBuffer.put(flipTexture).position(0);
    }

    public void addFilter(PassThroughFilter filter) {
        // Null is skipped, so the framebuffer count matches the real filters.
        if (filter == null) {
            return;
        }
        this.filters.add(filter);
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInit() {
        super.onInit();
        for (PassThroughFilter filter : this.filters) {
            // The children are initialised together with the chain.
            filter.ifNeedInit();
        }
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDestroy() {
        destroyFramebuffers();
        // The framebuffers go first, then each filter releases its own GL objects.
        for (PassThroughFilter filter : this.filters) {
            filter.release();
        }
    }

    private void destroyFramebuffers() {
        if (this.frameBufferTextures != null) {
            GLES20.glDeleteTextures(this.frameBufferTextures.length, this.frameBufferTextures, 0);
            this.frameBufferTextures = null;
        }
        if (this.frameBuffers != null) {
            GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
            this.frameBuffers = null;
        }
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Old framebuffers have the old size, so they are deleted before new ones are made.
        destroyFramebuffers();
        for (PassThroughFilter filter : this.filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // One framebuffer for each filter but the last, which draws to the current target. Three
        // filters make two; a single filter needs none.
        int count = Math.max(this.filters.size() - 1, 0);
        this.frameBuffers = new int[count];
        this.frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, this.frameBuffers, i);
            GLES20.glGenTextures(1, this.frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameBufferTextures[i]);
            // Allocated at the output size with no data. Linear filtering and edge clamping apply
            // when the next pass reads it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.frameBufferTextures[i], 0);
            // Unbinds, so later GL calls don't write into this framebuffer.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        // Before the first size change there are no framebuffers, so nothing is drawn. An empty
        // chain draws nothing either.
        if (!this.initialized || this.frameBuffers == null) {
            return;
        }
        int size = this.filters.size();
        int previousTexture = textureId;
        for (int i = 0; i < size; i++) {
            boolean isNotLast = i < size - 1;
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
                // Cleared to transparent, so whatever a filter doesn't write holds no earlier
                // frame.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            if (i == 0) {
                // Only the first filter gets the caller's coordinates with their rotation.
                this.filters.get(i).onDraw(previousTexture, cubeBuffer, textureBuffer);
            } else {
                this.filters.get(i).onDraw(previousTexture, this.cubeBuffer, this.flipTextureBuffer);
            }
            if (isNotLast) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // This pass's texture becomes the next filter's input.
                previousTexture = this.frameBufferTextures[i];
            }
        }
    }
}
