/*
 * Places a bitmap sticker through a picture filter, with each key handled separately. bitmap
 * uploads a new linear, edge-clamped texture, and alpha sets a uniform. position replaces the
 * vertex data, matrix replaces the filter's matrix and flip_horizontal writes a flag. setMatrix
 * sends the matrix through setParameter instead of calling setValue directly.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import app.util.blueLog
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.filter.GPUXImagePictureFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 贴纸/贴图效果元素
 * element 的坐标会与 picture 的坐标，转换坐标系，来达到填充全屏的效果
 */
class PasterElement(tag: String) : ArtElement<GPUXImagePictureFilter>(tag, GPUXImagePictureFilter::class.java) {

    override fun setValue(key: String, value: Any?) {
        // Null is ignored for bitmap, matrix and position, while alpha and flip_horizontal fall
        // back to 0 and false instead.
        if (value == null && (key == "bitmap" || key == "matrix" || key == "position")) {
            return
        }
        when (key) {
            "bitmap" -> {
                val bitmap = value as Bitmap

                val textures = IntArray(1)
                //生成纹理
                GLES20.glGenTextures(1, textures, 0)
                //绑定纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
                //设置放大过滤为线性插值
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat())
                //设置缩小过滤为线性插值
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat())
                //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat())
                //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat())
                //根据以上指定的参数，生成一个2D纹理
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                val textureId = textures[0]
                // Each bitmap call generates a new texture id and hands it to the filter through
                // setTextureId.
                filter.setTextureId(textureId)
            }
            "alpha" -> {
                val alpha = (value as Float?) ?: 0f
                filter.setFloat(filter.alphaLocation, alpha)
            }
            "position" -> {
                val posArray = value as FloatArray
                posArray.joinToString().blueLog()
                // 更换顶点数据
                filter.vertexBuffer.clear()
                // capacity() counts floats, so it compares directly with posArray.size. A size
                // change allocates a new direct buffer of 4 bytes per float in native order, so 8
                // floats take 32 bytes. An equal size reuses the cleared buffer, writing from
                // position 0.
                if (filter.vertexBuffer.capacity() != posArray.size) {
                    filter.vertexBuffer = ByteBuffer.allocateDirect(posArray.size * 4)
                        .order(ByteOrder.nativeOrder())
                        .asFloatBuffer()
                        .apply {
                            put(posArray)
                        }
                } else {
                    filter.vertexBuffer.put(posArray)
                }
                // Rewinding returns the position to 0 after put, so the vertex data is read from
                // the start.
                filter.vertexBuffer.rewind()
            }
            "flip_horizontal" -> {
                val flipHorizontal = (value as Boolean?) ?: false
                // The flip value is written to isPictureLoaded.
                filter.isPictureLoaded = flipHorizontal
            }
            "matrix" -> {
                val matrix = value as FloatArray
                // The current matrix is logged before the new array replaces it.
                filter.matrix.joinToString().blueLog()
                filter.matrix = matrix
            }
        }
    }

    fun setMatrix(matrixData: FloatArray) {
        setParameter("matrix", matrixData)
    }

}
