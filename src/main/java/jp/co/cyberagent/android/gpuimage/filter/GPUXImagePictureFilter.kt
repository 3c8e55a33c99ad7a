/*
 * Draws a picture texture handed in through setTextureId as a full-screen quad, with its alpha
 * scaled by the u_Alpha uniform. onDraw ignores its texture and position arguments, uses its own
 * corner buffer and binds the picture on unit 1. destroy deletes that texture, so the filter owns
 * whatever id it is given. u_Alpha is found in createProgram and set to 1 in markInitialized.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import app.art.gpu.GpuFilter

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class GPUXImagePictureFilter() : GpuFilter(
    fragmentShader =
        """
            varying highp vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            uniform lowp float u_Alpha;
            
            void main()
            {
                highp vec4 color = texture2D(inputImageTexture, textureCoordinate);
                gl_FragColor = vec4(color.rgb, u_Alpha * color.a);
            }
        """
) {


    var isPictureLoaded = false

    private lateinit var vertexCoordinates: FloatArray//顶点坐标

    lateinit var vertexBuffer: FloatBuffer

    var textureId = -1
        private set

    override fun setTextureId(id: Int) {
        textureId = id
    }

    var alphaLocation = -1

    init {
        // The corners (-1,-1), (1,-1), (-1,1), (1,1) drawn as a triangle strip make two triangles
        // covering all of clip space.
        vertexCoordinates = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        // 8 floats at 4 bytes each gives a 32-byte direct buffer in native order, the form
        // glVertexAttribPointer reads from.
        val bb = ByteBuffer.allocateDirect(vertexCoordinates.size * 4)
        bb.order(ByteOrder.nativeOrder())
        vertexBuffer = bb.asFloatBuffer()
        vertexBuffer.put(vertexCoordinates)
    }

    override fun destroy() {
        super.destroy()
        vertexBuffer.clear()
        if (textureId != -1) {
            val textures =
                intArrayOf(textureId)
            if(textureId != -1) {
                GLES20.glDeleteTextures(1, textures, 0)
            }
            // Resetting to -1 keeps a second destroy from deleting the id again.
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
        // Pending tasks run after glUseProgram, so any uniform writes among them reach this
        // program.
        runPending(runOnDraw)
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, matrix, 0)
        // The put in init left the position at the end, so the buffer must be rewound before GL
        // reads it.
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

        if (textureId != -1) {
            // The picture is bound on unit 1, and the sampler location inputTextureUniform is pointed at that
            // unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(inputTextureUniform, 1)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE)
        runPending(runOnDrawEnd)
    }

    override fun supportsDraw(): Boolean {
        return false
    }

    override fun createProgram() {
        super.createProgram()
        alphaLocation = GLES20.glGetUniformLocation(program, "u_Alpha")
    }

    /**
     * With u_Alpha at 1 the picture keeps its own alpha; at 0.5, a pixel of alpha 0.8 would be
     * drawn at 0.4.
     */
    override fun markInitialized() {
        initialized = true
        setFloat(alphaLocation, 1.0f)
    }
}
