/*
 * Holds the shared state for compositing. That state is the ordered FilterStage list, the tag-pair
 * connections with their two-input blend filters, and two textures that swapTextures exchanges as
 * the render target. LayerRenderer drives it each frame: it runs beforeDrawQueue, draws every
 * stage, blends stage outputs through the connections into these textures, and copies the result
 * to the screen with copyFilter. setSize forwards the surface size to every stage and to the blend
 * and copy filters. captureBitmap reads back pixels from the texture the last frame copied to the
 * screen.
 */
package app.gpu.render

import android.graphics.Bitmap
import android.opengl.GLES20
import androidx.annotation.WorkerThread
import app.art.gpu.GpuFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import app.gpu.render.util.checkFramebuffer
import app.gpu.render.util.checkGlError
import app.gpu.render.util.toBitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.LinkedList
import java.util.Queue
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageAlphaBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoInputFilter

class LayerCompositor {
    var width = 0
    var height = 0
    /**
     * LayerRenderer passes this value to glBindFramebuffer before drawing stages, so it is used as
     * a framebuffer name; 0 would mean the screen.
     */
    var finalTexture = 0
    val stages: MutableList<FilterStage> = ArrayList()
    /**
     * LayerRenderer resets this to -1 at the start of every frame.
     */
    var lastIndex = -1
    // 每帧绘制前的队列
    val beforeDrawQueue =
        LinkedList<Runnable>()
    // 每帧绘制后的队列
    val afterDrawQueue =
        LinkedList<Runnable>()

    /**
     * Each entry pairs two stage tags (first, second) with the filter that blends their outputs.
     * LayerRenderer applies the entries in list order and skips a pair when neither tag matches a
     * stage.
     */
    var connections: List<Pair<Pair<String, String>, GPUXImageTwoInputFilter>> = ArrayList()
    val blendFilter: GPUXImageTwoInputFilter = GPUXImageAlphaBlendFilter()
    val copyFilter = GpuFilter()
    /**
     * After swapTextures, currentTexture is the attached target and otherTexture holds what was
     * drawn before the swap.
     */
    var currentTexture = -1
    var otherTexture = -1
    /**
     * A direct buffer in native byte order with 4 bytes per float, which is the layout GL reads
     * for client-side vertex arrays.
     */
    val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(FilterStage.QUAD_VERTICES.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(FilterStage.QUAD_VERTICES)
        }
    /**
     * Unflipped coordinates, used only for the final copy to the screen.
     */
    val textureBuffer: FloatBuffer = TextureRotationUtil.getRotation(
        Rotation.NORMAL, false, false
    ).let { rotation ->
        ByteBuffer.allocateDirect(rotation.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(rotation)
            }
    }
    /**
     * Vertically flipped coordinates, used for every compositing draw of stage textures.
     */
    val flippedTextureBuffer: FloatBuffer = TextureRotationUtil.getRotation(
        Rotation.NORMAL, false, true
    ).let { rotation ->
        ByteBuffer.allocateDirect(rotation.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(rotation)
            }
    }

    /**
     * Reads w×h pixels around (centerX, centerY) through toBitmap from otherTexture, which holds
     * the composited image after a frame. It uses a temporary framebuffer that is deleted before
     * the default framebuffer is rebound. It must run on the GL thread.
     */
    @WorkerThread
    fun captureBitmap(centerX: Int, centerY: Int, w: Int, h: Int): Bitmap {
        val texture = otherTexture
        val fbos = IntArray(1)
        GLES20.glGenFramebuffers(1, fbos, 0)
        val fbo = fbos[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            texture,
            0
        )

        val bitmap = (centerX to centerY).toBitmap(w, h)
        GLES20.glDeleteFramebuffers(1, intArrayOf(fbo), 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return bitmap
    }

    fun checkStages() {
        if (stages.isEmpty()) return
        for (i in 1..<stages.lastIndex) {

        }
    }

    /**
     * Zero sizes are ignored, so stages never receive a size that would make FilterStage.draw
     * throw.
     */
    fun setSize(width: Int, height: Int) {
        if (width == 0 || height == 0) return
        this.width = width
        this.height = height

        for (stage in stages) {
            stage.setSize(width, height)
        }

        // 设置滤镜输出尺寸和程序尺寸
        val blendFilter = blendFilter
        // A program value of -1 means the blend program does not exist yet; glUseProgram runs only
        // once it does.
        if (blendFilter.program != -1) {
            GLES20.glUseProgram(blendFilter.program)
        }
        blendFilter.apply {
            outputWidth = width
            outputHeight = height
        }
        copyFilter.onOutputSizeChanged(width, height)
    }

    /**
     * Same draining as FilterStage.runQueue: the lock is held until the queue is empty.
     */
    fun runQueue(queue: Queue<Runnable>) {
        synchronized(queue) {
            while (!queue.isEmpty()) {
                queue.poll()?.run()
            }
        }
    }

    fun queueBeforeDraw(runnable: Runnable) {
        synchronized(beforeDrawQueue) {
            beforeDrawQueue.add(runnable)
        }
    }

    /**
     * Same ping-pong scheme as FilterStage.swapBuffers, applied to the compositor's own pair.
     * Afterwards otherTexture holds the last result and currentTexture is cleared to transparent.
     */
    fun swapTextures() {
        val temp = currentTexture
        currentTexture = otherTexture
        otherTexture = temp
        // 绑定当前层到目标 framebuffer
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, currentTexture, 0
        )
        checkGlError()

        // 检查 framebuffer 有效
        checkFramebuffer()

        // 清除新层
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        checkGlError()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        checkGlError()
    }
}
