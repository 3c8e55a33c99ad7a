/*
 * Drives a lookup filter with two keys. intensity, in the range 0 to 1, is written to the filter
 * field and uniform. bitmap is uploaded as the filter's second texture, where secondTextureId
 * holds -1 for no texture. Each bitmap change first deletes any texture already held, so at most
 * one is owned at a time. The GL calls need a current GL context on the calling thread.
 */
package jp.co.cyberagent.android.gpuimage.context.elements

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageLookupFilter

/**
 * LUT 查找功能元素
 */
class LookupElement(tag: String) : ArtElement<GPUXImageLookupFilter>(tag, GPUXImageLookupFilter::class.java) {

    init {
        setRange(false, 0f, 1f)
    }

    /**
     * Keys other than intensity and bitmap are ignored.
     */
    override fun setValue(key: String, value: Any?) {
        if (key == "intensity") {
            // Null gives 0, and a non-Float value throws ClassCastException.
            val intensity = (value as Float?) ?: 0f
            filter.intensity = intensity
            filter.setFloat(filter.intensityLocation, intensity)
        } else if (key == "bitmap") {
            val bitmap = value as Bitmap?
            if (bitmap == null) {
                // A null bitmap clears the lookup texture: the old id is deleted only if one is
                // set, and it is then reset to -1.
                val textureId = filter.secondTextureId
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                }
                filter.secondTextureId = -1
            } else {
                if (filter.secondTextureId != -1) {
                    GLES20.glDeleteTextures(1, intArrayOf(filter.secondTextureId), 0)
                }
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
                // The newly generated id replaces the one deleted above, so -1 stays reserved as
                // the no-texture marker.
                val textureId = textures[0]
                filter.secondTextureId = textureId
            }
        }
    }

}
