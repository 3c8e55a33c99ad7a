/*
 * Drives a two-picture GL filter from keyed values: setValue turns bitmaps into textures, floats
 * into uniform writes and float arrays into the filter's matrix or vertex buffer. The foreground
 * helpers and setMatrix hand their data to the inherited updateValue under keys that setValue
 * handles. Texture calls act on whatever GL context is current on the calling thread, so bitmap
 * values must arrive on the GL thread.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoPictureFilter

/**
 * foregroundTag -> 前景のタグ
 */
open class PictureElement(tag: String) : ArtElement<GPUXImageTwoPictureFilter>(tag, GPUXImageTwoPictureFilter::class.java) {

    init {
        // Range 0 to 1, not animatable.
        super.setRange(animatable = false, min = 0f, max = 1f)
    }

    override fun setValue(key: String, value: Any?) {
        // bitmap, position and matrix are cast to non-null types below, so a null for them is
        // dropped here; a null alpha or intensity becomes 0f, a null flip becomes false, and a
        // null foreground_bitmap only deletes the old texture.
        if (value == null) {
            when (key) {
                "bitmap", "position", "matrix" -> return
            }
        }
        when (key) {
            "bitmap" -> {
                // Uploads mip level 0 of the bitmap into a newly generated texture with linear
                // filtering and edge clamping, then gives its id to the filter.
                val bitmap = value as Bitmap
                val texture = IntArray(1)
                GLES20.glGenTextures(1, texture, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                filter.setTextureId(texture[0])
            }
            "alpha" -> {
                val alpha = value as Float? ?: 0f
                filter.setFloat(filter.alphaLocation, alpha)
            }
            "flip_horizontal" -> {
                val isFlipH = value as Boolean? ?: false
                filter.isPictureLoaded = isFlipH
            }
            "intensity" -> {
                val tmp = value as Float? ?: 0f
                filter.setFloat(filter.mixturePercentLocation, tmp)
            }
            "matrix" -> {
                value as FloatArray
                filter.matrix = value
            }
            "position" -> {
                var tmp1 = value as FloatArray
                // clear resets position and limit so put writes from index 0; the buffer is reused
                // only when its float capacity equals the array length, otherwise a direct
                // native-order buffer of size times 4 bytes is made, e.g. 8 floats give 32 bytes.
                filter.vertexBuffer.clear()
                if (filter.vertexBuffer.capacity() != tmp1.size) {
                    val tmp = ByteBuffer.allocateDirect(tmp1.size * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer()
                    tmp.put(tmp1)
                    filter.vertexBuffer = tmp
                } else {
                    filter.vertexBuffer.put(tmp1)
                }
                // Rewinding leaves position 0 so the vertices are read from the start.
                filter.vertexBuffer.rewind()
            }
            "foreground_bitmap" -> {
                val bitmap = value as Bitmap?
                // delete old texture
                val oldValue = filter.secondTextureId
                // -1 marks no foreground texture; the old one is deleted first, so a new bitmap or
                // a null never leaves a stale id on the filter.
                if (oldValue != -1) {
                    GLES20.glDeleteTextures(1, intArrayOf(oldValue), 0)
                    filter.secondTextureId = -1
                }
                if (bitmap != null) {
                    val texture = IntArray(1)
                    GLES20.glGenTextures(1, texture, 0)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                    filter.secondTextureId = texture[0]
                }
            }
        }
    }

    /**
     * Sends null for both foreground keys, which deletes the foreground texture, then calls
     * setMode(0).
     */
    fun clearForeground() {
        updateValue("foreground_bitmap", null)
        updateValue("foreground_tag", null)
        setMode(0)
    }

    fun setForeground(foregroundTag: String, bitmap: Bitmap) {
        updateValue("foreground_bitmap", bitmap)
        updateValue("foreground_tag", foregroundTag)
    }

    fun setMatrix(matrixData: FloatArray) {
        updateValue("matrix", matrixData)
    }
}
