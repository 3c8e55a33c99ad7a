/*
 * Draws the input texture, then redraws it through a triangle mesh over landmark points whose
 * positions are warped each frame. onInit builds a PointRenderer holding the landmark coordinates,
 * their Delaunay triangles, and a rotation angle and pull strength derived from level, slot and
 * phase. onOutputSizeChanged passes the output size to it. onDraw copies the landmarks, rotates
 * two groups of eight points around points 96 and 97, and pulls several points toward others. It
 * then draws the mesh with warped vertex positions but texture coordinates taken from the unwarped
 * points, which stretches the image between them. All coordinates are in output pixels.
 */
package app.aging.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Objects;

import app.gpu.render.util.GlUtils;

public class AgeSmoothFilter extends PassThroughFilter {
    /**
     * Landmark positions as x,y pairs in output pixels; onDraw reads point 97, so at least 98
     * points (196 floats) are needed.
     */
    public float[] coords;
    /**
     * The values 50, 70 and 90 select preset slot and phase values in onInit; any other value
     * keeps the slot and phase passed in.
     */
    public int level;
    public PointRenderer state;

    /**
     * A percentage scaled in onInit to a rotation angle, reaching 20 degrees at 100.
     */
    public int slot;

    /**
     * A percentage scaled in onInit to a pull strength, reaching 2.0 at 100.
     */
    public int phase;

    public AgeSmoothFilter(float[] coords, int level, int slot, int phase) {
        this.level = level;
        this.coords = coords;
        this.slot = slot;
        this.phase = phase;
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDrawArraysPre() {
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInit() {
        super.onInit();
        updateTextureCoords();
        this.state = new PointRenderer();
        PointRenderer asState = this.state;
        float[] coords = this.coords;
        int level = this.level;
        int slot = this.slot;
        int phase = this.phase;
        asState.coords = coords;
        // The triangles are built once here from the unwarped points; onDraw moves the points but
        // reuses these triangles, so the mesh connectivity stays fixed.
        asState.indices = PointRenderer.triangulate(coords);
        // Preset levels override the given angle and strength percentages
        switch (level) {
            case 50:
                slot = 0;
                phase = 0;
                break;
            case 70:
                slot = 40;
                phase = 8;
                break;
            case 90:
                slot = 80;
                phase = 16;
                break;
        }
        // Worked: level 70 gives slot 40, so angle = 0.4 * 20 = 8 degrees, and phase 8, so
        // strength = 0.08 * 2 = 0.16; level 90 gives 16 degrees and 0.32; level 50 gives zero for
        // both, which leaves the mesh unwarped.
        asState.angle = (slot / 100.0f) * 20.0f;
        asState.strength = (phase / 100.0f) * 2.0f;
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onInitialized() {
        updateTextureCoords();
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The parent pass draws first; the code below then draws over the same target with the
        // PointRenderer program.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glUseProgram(this.programId);
        runPendingOnDrawTasks();
        // Beyond the parent's pass, nothing is drawn until the filter is initialized, or when the
        // texture id is -1.
        if (!this.initialized) {
            return;
        }
        PointRenderer asState = this.state;
        // Throws if onInit has not yet created the state.
        Objects.requireNonNull(asState);
        if (textureId == -1) {
            return;
        }
        // First pass: the whole texture as a four-vertex strip with the given cube and texture
        // coordinates and an identity matrix, so areas outside the mesh still show the image.
        GLES20.glUseProgram(asState.programId);
        Matrix.setIdentityM(PointRenderer.tempMatrix, 0);
        GLES20.glUniformMatrix4fv(asState.matrixLocation, 1, false, PointRenderer.tempMatrix, 0);
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(asState.positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(asState.positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(asState.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(asState.texCoordLocation);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(asState.textureLocation, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(asState.positionLocation);
        GLES20.glDisableVertexAttribArray(asState.texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        int arrayLength = asState.coords.length;
        int outputWidth = asState.width;
        int outputHeight = asState.height;
        // This is a working copy: the warp changes only mPoints, so asState.coords keeps the
        // unwarped positions used for the texture lookup below.
        float[] mPoints = new float[arrayLength];
        for (int i = 0; i < 1; i++) {
            System.arraycopy(asState.coords, 0, mPoints, 0, asState.coords.length);
            float angle = asState.angle;
            // getPoint returns a new array, so the pivots keep their positions while the
            // surrounding points are moved.
            float[] leftPivot = PointRenderer.getPoint(mPoints, 96);
            float[] rightPivot = PointRenderer.getPoint(mPoints, 97);
            // Rotate the left-side points around point 96 and the right-side points around point 97
            int i2 = 0;
            while (true) {
                int[] iArr = PointRenderer.leftIndices;
                if (i2 >= iArr.length) {
                    break;
                }
                float[] point = PointRenderer.getPoint(mPoints, iArr[i2]);
                android.graphics.Matrix rotateMatrix = new android.graphics.Matrix();
                rotateMatrix.postRotate(-angle, leftPivot[0], leftPivot[1]);
                rotateMatrix.mapPoints(point, point);
                PointRenderer.setPoint(mPoints, PointRenderer.leftIndices[i2], point);
                i2++;
            }
            int i4 = 0;
            while (true) {
                int[] iArr2 = PointRenderer.rightIndices;
                if (i4 >= iArr2.length) {
                    break;
                }
                float[] point = PointRenderer.getPoint(mPoints, iArr2[i4]);
                android.graphics.Matrix rotateMatrix = new android.graphics.Matrix();
                rotateMatrix.postRotate(angle, rightPivot[0], rightPivot[1]);
                rotateMatrix.mapPoints(point, point);
                PointRenderer.setPoint(mPoints, PointRenderer.rightIndices[i4], point);
                i4++;
            }
            float strength = asState.strength;
            // Each pullPoint moves a point a fraction strength of the way toward its target: 77
            // toward 89, 81 toward 91 and 79 toward 90. With strength 0.16, a point at x 100
            // pulled toward x 150 ends at 108.
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 77), PointRenderer.getPoint(mPoints, 89), strength, 77);
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 81), PointRenderer.getPoint(mPoints, 91), strength, 81);
            float[] p41 = PointRenderer.getPoint(mPoints, 79);
            float[] p42 = PointRenderer.getPoint(mPoints, 90);
            asState.pullPoint(mPoints, p41, p42, strength, 79);
            float[] p78 = PointRenderer.getPoint(mPoints, 78);
            float[] p80 = PointRenderer.getPoint(mPoints, 80);
            // p41 still holds point 79's position from before its pull, so 78 and 80 shift by
            // exactly the step 79 took and keep their offset from it.
            asState.pullPointBetween(mPoints, p41, p42, p78, strength, 78);
            asState.pullPointBetween(mPoints, p41, p42, p80, strength, 80);
            float[] p44 = PointRenderer.getPoint(mPoints, 95);
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 87), p44, strength, 87);
            float[] p46 = PointRenderer.getPoint(mPoints, 93);
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 83), p46, strength, 83);
            float[] p47 = PointRenderer.getPoint(mPoints, 94);
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 85), p47, strength, 85);
            float[] p45 = PointRenderer.getPoint(mPoints, 95);
            float[] p472 = PointRenderer.getPoint(mPoints, 94);
            // Point 86 is pulled toward the midpoint of 95 and 94, and 84 below toward the
            // midpoint of 93 and 94. None of the targets 89 to 95 is moved here, so the order of
            // these pulls does not change the result.
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 86), new float[]{(p45[0] + p472[0]) / 2.0f, (p45[1] + p472[1]) / 2.0f}, strength, 86);
            float[] p432 = PointRenderer.getPoint(mPoints, 93);
            asState.pullPoint(mPoints, PointRenderer.getPoint(mPoints, 84), new float[]{(p432[0] + p472[0]) / 2.0f, (p432[1] + p472[1]) / 2.0f}, strength, 84);
            float[] textureCoord = new float[arrayLength];
            // Texture coordinates come from the unwarped coords divided by the output size; for
            // example, x 250 in a 1000-wide output gives u 0.25. Pairing them with warped
            // positions is what stretches the image.
            for (int i6 = 0; i6 < asState.coords.length / 2; i6++) {
                float[] fArr = asState.coords;
                textureCoord[i6 * 2] = fArr[i6 * 2] / outputWidth;
                int i7 = (i6 * 2) + 1;
                textureCoord[i7] = fArr[i7] / outputHeight;
            }
            if (arrayLength == mPoints.length) {
                int countPoint = arrayLength / 2;
                asState.coordBuffer = FloatBuffer.allocate(arrayLength);
                asState.tempCoords = new float[arrayLength];
                asState.resultCoords = new float[arrayLength];
                // Interleaved vertex data, five floats per point: x, y, z = 1, u, v.
                FloatBuffer vBuffer = GlUtils.allocateFloatBuffer(countPoint * 5);
                for (int i8 = 0; i8 < 1; i8++) {
                    asState.coordBuffer.position(0);
                    asState.coordBuffer.put(mPoints, 0, arrayLength);
                    asState.coordBuffer.position(0);
                    asState.coordBuffer.get(asState.tempCoords);
                    float[] fArr2 = asState.tempCoords;
                    System.arraycopy(fArr2, 0, asState.resultCoords, 0, fArr2.length);
                    float[] scaleResult = asState.resultCoords;
                    FloatBuffer vPointBuffer = GlUtils.allocateFloatBuffer(countPoint * 3);
                    vBuffer.clear();
                    for (int i9 = 0; i9 < countPoint; i9++) {
                        // Pixels are converted to clip space: x 250 of width 1000 gives -0.5. y is
                        // negated because pixel rows grow downward, so y 250 of height 1000 gives
                        // 0.5.
                        float rX = ((scaleResult[i9 * 2] * 2.0f) / outputWidth) - 1.0f;
                        float rY = -((((scaleResult[(i9 * 2) + 1] * 2.0f) / outputHeight) - 1.0f));
                        vBuffer.put(rX);
                        vBuffer.put(rY);
                        vBuffer.put(1.0f);
                        vPointBuffer.put(rX);
                        vPointBuffer.put(rY);
                        vPointBuffer.put(1.0f);
                        vBuffer.put(textureCoord[i9 * 2]);
                        vBuffer.put(textureCoord[(i9 * 2) + 1]);
                    }
                    vBuffer.position(0);
                    vPointBuffer.position(0);
                }
                ShortBuffer iBuffer = GlUtils.toShortBuffer(asState.indices);
                GLES20.glUseProgram(asState.programId);
                Matrix.setIdentityM(PointRenderer.tempMatrix, 0);
                GLES20.glUniformMatrix4fv(asState.matrixLocation, 1, false, PointRenderer.tempMatrix, 0);
                GLES20.glEnableVertexAttribArray(asState.positionLocation);
                GLES20.glEnableVertexAttribArray(asState.texCoordLocation);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(asState.textureLocation, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, asState.vertexBuffer);
                // Buffer sizes are given in bytes: four per float and two per short index.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vBuffer.capacity() * 4, vBuffer, GLES20.GL_STREAM_DRAW);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, asState.indexBuffer);
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, iBuffer.capacity() * 2, iBuffer, GLES20.GL_STATIC_DRAW);
                // The stride of 20 bytes is the five floats per vertex; texture coordinates start
                // after the three position floats, at byte 12.
                GLES20.glVertexAttribPointer(asState.positionLocation, 3, GLES20.GL_FLOAT, false, 20, 0);
                GLES20.glVertexAttribPointer(asState.texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, 12);
                // Draws the triangles built in onInit, three unsigned short indices each, indexing
                // into the vertices uploaded above.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, asState.indices.length, GLES20.GL_UNSIGNED_SHORT, 0);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glDisableVertexAttribArray(asState.positionLocation);
                GLES20.glDisableVertexAttribArray(asState.texCoordLocation);
                GLES20.glUseProgram(0);
            }
        }
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onDestroy() {
    }

    @Override // app.aging.filter.PassThroughFilter
    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // state is created in onInit, so this needs onInit to have run first; onDraw reads these
        // sizes for the pixel-to-clip and pixel-to-texture conversions.
        this.state.width = width;
        this.state.height = height;
    }

    public void updateTextureCoords() {
        // Corners of the unit texture square, transformed about its centre (0.5, 0.5) by the flips
        // and rotation; a horizontal flip maps (0, 1) to (1, 1).
        float[] textureCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        android.graphics.Matrix matrix = new android.graphics.Matrix();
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
        FloatBuffer textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.flip();
    }
}
