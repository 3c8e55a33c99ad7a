package app.gpu.render

import android.opengl.GLES20
import app.gpu.render.util.checkGlError

/**
 * First task of the GL thread: the compositor's framebuffer, its two merge textures, and the
 * programs of its blend and copy filters.
 */
class RendererInitTask(private val renderer: LayerRenderer) : Runnable {
    override fun run() {
        val layer = renderer.layer
        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        // A framebuffer name, kept in finalTexture.
        layer.finalTexture = framebuffers[0]
        val textures = IntArray(2)
        GLES20.glGenTextures(2, textures, 0)
        for (texture in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
            // Storage is sized from the layer's size at this moment, with no pixels uploaded.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, layer.width, layer.height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            // Linear filters without mipmaps keep the textures complete; the default min filter
            // needs mipmap levels.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            // GLES 2 allows non-power-of-two textures only with clamp-to-edge wrapping.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        layer.currentTexture = textures[0]
        layer.otherTexture = textures[1]
        layer.blendFilter.init()
        layer.copyFilter.init()
        // Checked once, after every step of the setup.
        checkGlError("renderer init")
    }
}
