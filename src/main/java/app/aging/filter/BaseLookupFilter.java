/*
 * Feeds a second, overlay texture to a fragment shader supplied by the caller, which samples it as
 * inputImageTexture2 with its own coordinates. setOverlayBitmap stores the bitmap and queues its
 * upload to the draw thread. onInit looks up the extra attribute and uniform and builds the second
 * coordinate buffer. onDrawArraysPre binds the overlay to texture unit 3 before each draw.
 */
package app.aging.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gpu.render.util.GlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class BaseLookupFilter extends PassThroughFilter {
    public Bitmap overlayBitmap;
    public ByteBuffer textureBuffer;
    public int textureCoord2Location;
    /**
     * -1 means no overlay texture is loaded; the queued upload runs only while it is -1.
     */
    public int textureId = -1;
    public int textureLocation;

    public BaseLookupFilter(String fragmentShader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\n \nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}", fragmentShader);
        super.setRotation(Rotation.NORMAL, false, false);
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDestroy() {
        // Deletes the overlay texture and marks it unloaded, so a later setOverlayBitmap can
        // upload again.
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.textureId = -1;
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(this.textureCoord2Location);
        // 33987 is GL_TEXTURE3, matching the unit number 3 given to the sampler uniform below.
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniform1i(this.textureLocation, 3);
        // The float view written in buildTextureBuffer shares this byte buffer's memory, so
        // rewinding it here exposes those coordinates to the attribute.
        this.textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoord2Location, 2, GLES20.GL_FLOAT, false, 0, this.textureBuffer);
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInit() {
        super.onInit();
        this.textureCoord2Location = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate2");
        this.textureLocation = GLES20.glGetUniformLocation(this.programId, "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(this.textureCoord2Location);
        buildTextureBuffer();
        // Queues the upload again for a bitmap set before the program existed, unless it has since
        // been recycled.
        if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            setOverlayBitmap(this.overlayBitmap);
        }
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInitialized() {
        buildTextureBuffer();
    }

    public void setOverlayBitmap(Bitmap bitmap) {
        // A recycled bitmap is ignored entirely; null clears the stored bitmap but leaves any
        // loaded texture in place.
        if (bitmap == null || !bitmap.isRecycled()) {
            this.overlayBitmap = bitmap;
            if (bitmap == null) {
                return;
            }
            final Bitmap lastOverLayBitmaps = this.overlayBitmap;
            // The upload runs inside runOnDraw, where the GL context is current. It is skipped if
            // a texture is already loaded, so a newer bitmap does not replace it until onDestroy
            // resets textureId.
            runOnDraw(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (BaseLookupFilter.this.textureId != -1 || lastOverLayBitmaps == null || lastOverLayBitmaps.isRecycled()) {
                        return;
                    }
                    GLES20.glActiveTexture(33987);
                    BaseLookupFilter.this.textureId = GlUtils.loadTexture(lastOverLayBitmaps, -1, false);
                }
            });
        }
    }

    public void buildTextureBuffer() {
        // Unit-square corners, transformed about the centre (0.5, 0.5) by the current flips and
        // rotation; with no flips and rotation 0 they stay as written.
        float[] textureCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        Matrix matrix = new Matrix();
        if (this.flipHorizontal) {
            matrix.postScale(-1.0f, 1.0f, 0.5f, 0.5f);
        }
        if (this.flipVertical) {
            matrix.postScale(1.0f, -1.0f, 0.5f, 0.5f);
        }
        if (this.rotation.asInt() != 0) {
            matrix.postRotate(this.rotation.asInt(), 0.5f, 0.5f);
        }
        matrix.mapPoints(textureCoords, textureCoords);
        ByteBuffer order = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder());
        this.textureBuffer = order;
        FloatBuffer floatBuffer = order.asFloatBuffer();
        floatBuffer.put(textureCoords);
        floatBuffer.flip();
    }
}
