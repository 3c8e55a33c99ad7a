package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import app.art.gpu.c_2
import app.art.mirror.q

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws the first picture over a full-viewport quad and blends in the second picture, using the
 * same texture coordinates for both.
 */
class GPUXImageTwoPictureFilter() : c_2(
    fragmentShader =
        ("varying highp vec2 textureCoordinate;\n"
                + "\n"
                + " uniform sampler2D inputImageTexture;\n"
                + " uniform sampler2D inputImageTexture2;\n"
                + " \n"
                + " uniform lowp float mixturePercent;\n"
                + " uniform lowp float u_Alpha;\n"
                + "\n"
                + " void main()\n"
                + " {\n"
                + "   highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "   highp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "\n"
                + "   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * mixturePercent), textureColor.a * u_Alpha);\n"
                + " }")
) {


    private var isPictureLoaded = false

    private lateinit var vertexCoordinates: FloatArray//顶点坐标

    private lateinit var vertexBuffer: FloatBuffer

    var textureId = -1
        private set

    private var secondTextureId = -1

    private var alphaLocation = -1
    private var mixturePercentLocation = -1
    private var texture2Location = -1

    /**
     * 8 floats for a 4-vertex triangle strip covering clip space from -1 to 1.
     */
    init {
        vertexCoordinates = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        val bb = ByteBuffer.allocateDirect(vertexCoordinates.size * 4)
        bb.order(ByteOrder.nativeOrder())
        vertexBuffer = bb.asFloatBuffer()
        vertexBuffer.put(vertexCoordinates)
    }

    override fun c() {
        super.c()
        vertexBuffer.clear()
        // Only textureId is deleted here. The second texture handle is left alone.
        if (textureId != -1) {
            val textures =
                intArrayOf(textureId)
            if(textureId != -1) {
                GLES20.glDeleteTextures(1, textures, 0)
            }
            textureId = -1
        }
    }

    override fun d(
        texture: Int,
        positionBuffer: FloatBuffer,
        textureCoordinateBuffer: FloatBuffer
    ) {
        a()
        GLES20.glUseProgram(d_4)
        q.o()
        i(l)
        GLES20.glUniformMatrix4fv(h, 1, false, c, 0)
        q.o()
        vertexBuffer.rewind()
        GLES20.glVertexAttribPointer(
            e,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(e)
        q.o()
        textureCoordinateBuffer.rewind()
        GLES20.glVertexAttribPointer(
            f_4,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordinateBuffer
        )
        GLES20.glEnableVertexAttribArray(f_4)
        q.o()
        // Unit 1 holds the first picture and unit 2 holds the second. Each sampler is set only
        // when its texture exists.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            q.o()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            q.o()
            GLES20.glUniform1i(g_3, 1)
            q.o()
        }

        if (secondTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            q.o()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId)
            q.o()
            GLES20.glUniform1i(texture2Location, 2)
            q.o()
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        q.o()

        GLES20.glDisableVertexAttribArray(e)
        q.o()
        GLES20.glDisableVertexAttribArray(f_4)
        q.o()
        // This unbinds only the active unit, which is unit 2 when the second texture was bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE)
        q.o()
        // Leaves no program bound after the draw.
        GLES20.glUseProgram(GLES20.GL_NONE)
        q.o()

        i(m)
    }

    override fun b(): Boolean {
        return false
    }

    override fun f() {
        super.f()
        texture2Location = GLES20.glGetUniformLocation(d_4, "inputImageTexture2")
        alphaLocation = GLES20.glGetUniformLocation(d_4, "u_Alpha")
        mixturePercentLocation = GLES20.glGetUniformLocation(d_4, "mixturePercent")
    }

    override fun g() {
        i = true
        l(alphaLocation, 1.0f)
        l(mixturePercentLocation, 0.0f)
    }
}
