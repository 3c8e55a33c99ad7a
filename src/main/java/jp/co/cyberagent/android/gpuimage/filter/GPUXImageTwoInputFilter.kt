/*
 * Base for shaders that read a second texture: the second image is bound on unit 2 and given its
 * own coordinate attribute. That attribute is filled on each draw with a copy of the main texture
 * coordinates, so both images are sampled at the same point. Locations are found in createProgram.
 * onDrawArraysPre does the binding and does nothing while secondTextureId is -1. destroy sets that
 * id back to -1 after the base cleanup.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import app.art.gpu.GpuFilter
import app.gpu.render.util.checkGlError

import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * 双滤镜
 *
 */
open class GPUXImageTwoInputFilter constructor(vertexShader: String = DEFAULT_VERTEX_SHADER, fragmentShader: String) :
    GpuFilter(vertexShader=vertexShader, fragmentShader=fragmentShader) {

    /**
     * Tag of the mixture that owns this filter.
     */
    var parentTag: String? = null
    /**
     * Both stay -1 until createProgram runs, and remain -1 when the shader has no such input.
     */
    private var textureCoordinate2Location = -1
    private var texture2Location = -1
    var secondTextureId = -1
    /**
     * Sized from the NORMAL rotation array (its length times 4 bytes), so put throws
     * BufferOverflowException if a caller's coordinate buffer holds more floats than that.
     */
    private var textureCoordinate2Buffer: FloatBuffer = TextureRotationUtil.getRotation(
        Rotation.NORMAL,
        false,
        false
    ).run {
        ByteBuffer.allocateDirect(size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(this@run)
            }
    }

    override fun destroy() {
        super.destroy()
        secondTextureId = -1
    }

    override fun onDrawArraysPre(positionBuffer: FloatBuffer, textureCoordinateBuffer: FloatBuffer) {
        if (secondTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            checkGlError()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId)
            checkGlError()
            GLES20.glUniform1i(texture2Location, 2)
            checkGlError()
            // Rewinding the source makes put copy from its first float; clear first resets the
            // target position to 0.
            textureCoordinateBuffer.rewind()
            textureCoordinate2Buffer.clear()
            textureCoordinate2Buffer.put(textureCoordinateBuffer)
            // put leaves the position after the copied data, so it is reset for GL to read from
            // the start.
            textureCoordinate2Buffer.position(0)
            GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, textureCoordinate2Buffer)
            checkGlError()
            GLES20.glEnableVertexAttribArray(textureCoordinate2Location)
            checkGlError()
        }
    }

    override fun createProgram() {
        super.createProgram()
        textureCoordinate2Location = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        // Enabled here once the location is known and a second texture is set. e() enables it again
        // before each draw that uses it.
        if (secondTextureId != -1 && textureCoordinate2Location != -1) {
            GLES20.glEnableVertexAttribArray(textureCoordinate2Location)
        }
    }

    companion object {
        /**
         * Passes position through and forwards the xy of both coordinate sets to the fragment
         * shader.
         */
        const val DEFAULT_VERTEX_SHADER = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}"
    }
}
