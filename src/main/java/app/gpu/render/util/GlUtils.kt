@file:JvmName("GlUtils")

package app.gpu.render.util

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

private const val TAG = "GlUtils"

/**
 * Logs every pending GL error; a failing call is reported, never thrown.
 */
@JvmOverloads
fun checkGlError(op: String = "") {
    var error = GLES20.glGetError()
    while (error != GLES20.GL_NO_ERROR) {
        Log.e(TAG, "$op: glError $error")
        error = GLES20.glGetError()
    }
}

fun checkFramebuffer() {
    val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
        Log.e(TAG, "framebuffer status $status")
    }
}

fun checkDrawState() {
    val framebuffer = IntArray(1)
    GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer, 0)
    checkGlError("draw state, framebuffer ${framebuffer[0]}")
}

fun aspectRatio(width: Int, height: Int): Float = width / height.toFloat()

/**
 * Reads the w×h box centred at (first, second) of the bound framebuffer. GL rows run bottom-up, so
 * they are flipped into the bitmap.
 */
fun Pair<Int, Int>.toBitmap(w: Int, h: Int): Bitmap {
    val buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder())
    GLES20.glReadPixels(first - w / 2, second - h / 2, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
    checkGlError("glReadPixels")
    buffer.rewind()
    val pixels = IntArray(w * h)
    for (y in 0 until h) {
        for (x in 0 until w) {
            val r = buffer.get().toInt() and 0xff
            val g = buffer.get().toInt() and 0xff
            val b = buffer.get().toInt() and 0xff
            val a = buffer.get().toInt() and 0xff
            pixels[(h - 1 - y) * w + x] = (a shl 24) or (r shl 16) or (g shl 8) or b
        }
    }
    return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
}

fun allocateFloatBuffer(capacity: Int): FloatBuffer =
    ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

fun toShortBuffer(values: ShortArray): ShortBuffer =
    ByteBuffer.allocateDirect(values.size * 2).order(ByteOrder.nativeOrder()).asShortBuffer().apply {
        put(values)
        position(0)
    }

fun loadShader(type: Int, source: String): Int {
    val shader = GLES20.glCreateShader(type)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val status = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
    if (status[0] == 0) {
        Log.e(TAG, "shader: " + GLES20.glGetShaderInfoLog(shader))
        GLES20.glDeleteShader(shader)
        return 0
    }
    return shader
}

/**
 * Compiles and links the two shaders; 0 when a step fails.
 */
fun createProgram(vertexSource: String, fragmentSource: String): Int {
    val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
    if (vertexShader == 0) return 0
    val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
    if (fragmentShader == 0) return 0
    val program = GLES20.glCreateProgram()
    GLES20.glAttachShader(program, vertexShader)
    GLES20.glAttachShader(program, fragmentShader)
    GLES20.glLinkProgram(program)
    val status = IntArray(1)
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
    if (status[0] != GLES20.GL_TRUE) {
        Log.e(TAG, "program: " + GLES20.glGetProgramInfoLog(program))
        GLES20.glDeleteProgram(program)
        return 0
    }
    GLES20.glDeleteShader(vertexShader)
    GLES20.glDeleteShader(fragmentShader)
    return program
}

/**
 * Uploads the bitmap into a new texture, or into usedTexId when one is given.
 */
@JvmOverloads
fun loadTexture(bitmap: Bitmap, usedTexId: Int = -1, recycle: Boolean = false): Int {
    val textures = IntArray(1)
    if (usedTexId == -1) {
        GLES20.glGenTextures(1, textures, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    } else {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId)
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
        textures[0] = usedTexId
    }
    if (recycle) bitmap.recycle()
    return textures[0]
}

/**
 * The whole width×height frame of the bound framebuffer.
 */
fun captureFrame(width: Int, height: Int): Bitmap = (width / 2 to height / 2).toBitmap(width, height)
