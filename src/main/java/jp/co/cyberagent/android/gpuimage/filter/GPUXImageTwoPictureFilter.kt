/*
 * Draws a picture texture blended with a second texture over a full-screen quad: the first is
 * bound on unit 1 and the second on unit 2, and both are sampled at the same coordinate. onDraw
 * ignores its texture and position arguments, checks for GL errors after each call, and releases
 * the program at the end. Uniforms start with u_Alpha at 1 and mixturePercent at 0, so only the
 * first picture shows until the mix is raised.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import app.art.gpu.GpuFilter
import app.gpu.render.util.checkGlError

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * With rgb (1,0,0) first and (0,0,1) second at alpha 0.8, and mixturePercent 0.5, the mix factor
 * is 0.4 and the result is (0.6,0,0.4); output alpha is the first picture's alpha times u_Alpha.
 */
class GPUXImageTwoPictureFilter() : GpuFilter(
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


    var isPictureLoaded = false

    private lateinit var vertexCoordinates: FloatArray//顶点坐标

    lateinit var vertexBuffer: FloatBuffer

    var textureId = -1
        private set

    override fun setTextureId(id: Int) {
        textureId = id
    }

    /**
     * -1 means no second texture, and then onDraw leaves unit 2 alone.
     */
    var secondTextureId = -1

    var alphaLocation = -1
    var mixturePercentLocation = -1
    private var texture2Location = -1

    init {
        vertexCoordinates = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        val bb = ByteBuffer.allocateDirect(vertexCoordinates.size * 4)
        bb.order(ByteOrder.nativeOrder())
        vertexBuffer = bb.asFloatBuffer()
        vertexBuffer.put(vertexCoordinates)
    }

    override fun destroy() {
        super.destroy()
        vertexBuffer.clear()
        // Only textureId is deleted here, not secondTextureId, and it is reset to -1 so a repeated
        // destroy deletes nothing.
        if (textureId != -1) {
            val textures =
                intArrayOf(textureId)
            if(textureId != -1) {
                GLES20.glDeleteTextures(1, textures, 0)
            }
            textureId = -1
        }
    }

    override fun onDraw(
        texture: Int,
        positionBuffer: FloatBuffer,
        textureCoordinateBuffer: FloatBuffer
    ) {
        init()
        GLES20.glUseProgram(program)
        checkGlError()
        runPending(runOnDraw)
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, matrix, 0)
        checkGlError()
        // Rewound because the put in init left the position at the end of the eight floats.
        vertexBuffer.rewind()
        GLES20.glVertexAttribPointer(
            positionLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(positionLocation)
        checkGlError()
        textureCoordinateBuffer.rewind()
        GLES20.glVertexAttribPointer(
            textureCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordinateBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordLocation)
        checkGlError()
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            checkGlError()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            checkGlError()
            GLES20.glUniform1i(inputTextureUniform, 1)
            checkGlError()
        }

        if (secondTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            checkGlError()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId)
            checkGlError()
            GLES20.glUniform1i(texture2Location, 2)
            checkGlError()
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        checkGlError()

        GLES20.glDisableVertexAttribArray(positionLocation)
        checkGlError()
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        checkGlError()
        // glBindTexture acts on the active unit, which is unit 2 after a second texture is bound,
        // so unit 1 keeps the picture bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE)
        checkGlError()
        // Unlike GPUXImagePictureFilter, this releases the program, so a later draw must call
        // glUseProgram again.
        GLES20.glUseProgram(GLES20.GL_NONE)
        checkGlError()

        runPending(runOnDrawEnd)
    }

    override fun supportsDraw(): Boolean {
        return false
    }

    override fun createProgram() {
        super.createProgram()
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        alphaLocation = GLES20.glGetUniformLocation(program, "u_Alpha")
        mixturePercentLocation = GLES20.glGetUniformLocation(program, "mixturePercent")
    }

    /**
     * mixturePercent 0 makes mix return the first colour alone, whatever the second texture holds.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(alphaLocation, 1.0f)
        setFloat(mixturePercentLocation, 0.0f)
    }
}
