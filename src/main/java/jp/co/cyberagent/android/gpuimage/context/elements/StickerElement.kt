/*
 * Applies sticker settings by key: f takes a key and value and writes position data, alpha, a
 * transform matrix, a bitmap texture or a horizontal-flip flag into e_4. The position and bitmap
 * paths build native buffers and GL textures, so the bitmap key must be handled on a thread with a
 * current GL context. p, q and r pass a bitmap, matrix or position array to n under the matching
 * key.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.filter.GPUXImagePictureFilter

/**
 * 贴纸元素
 */
class StickerElement @Throws(IllegalAccessException::class, InstantiationException::class) constructor(tag: String) : ArtElement<GPUXImagePictureFilter>(tag, GPUXImagePictureFilter::class.java) {
    override fun f(key: String, value: Any?) {
        // A null bitmap, matrix or position is ignored, while a null alpha becomes 0f and a null
        // flip flag becomes false further down.
        if (value == null && key in listOf("bitmap", "matrix", "position")) return
        when (key) {
            "position" -> {
                val size = (value as FloatArray).size
                // string form is built but not used
                value.joinToString()
                e_4.o.clear()
                // Capacity counts floats, so 8 floats allocate 32 bytes and a capacity of 8; an
                // equal-sized array reuses the cleared buffer instead.
                if (e_4.o.capacity() != size) {
                    e_4.o = ByteBuffer.allocateDirect(size * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                    e_4.o.put(value)
                } else {
                    e_4.o.put(value)
                }
                // After put the position sits at the end, so rewinding lets readers start at index
                // 0.
                e_4.o.rewind()
            }
            "alpha" -> e_4.l(e_4.q, value as Float? ?: 0f)
            "matrix" -> {
                val matrixData = value as FloatArray
                // string form of the previous matrix is built but not used
                e_4.a_4.joinToString()
                // The array is stored by reference, so later changes to the caller's array show up
                // here.
                e_4.a_4 = matrixData
            }
            "bitmap" -> {
                val pictureFilter = e_4
                val bitmap = value as Bitmap
                // load texture
                val textures = IntArray(1)
                // Each bitmap call generates a new texture name and stores it in p at the end.
                GLES20.glGenTextures(1, textures, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                // Uploads mip level 0, taking the format from the bitmap.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                pictureFilter.p = textures[0]
            }
            "flip_horizontal" -> {
                e_4.r = value as Boolean? ?: false
            }
            else -> return
        }
    }

    /**
     * p, q and r only wrap n with fixed keys.
     */
    fun p(bitmap: Bitmap) {
        n("bitmap", bitmap)
    }

    fun q(matrixData: FloatArray) {
        n("matrix", matrixData)
    }

    fun r(positionData: FloatArray) {
        n("position", positionData)
    }

}
