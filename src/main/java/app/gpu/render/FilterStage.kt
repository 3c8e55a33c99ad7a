/*
 * Renders one stage's filter chain on the GL thread. Each filter of a filter group draws into one
 * of two ping-pong textures attached to the currently bound framebuffer. setSize must run first:
 * it records the output size, resizes the filters and allocates the two textures that swapBuffers
 * exchanges between passes. draw runs the pre-draw queue, then walks the flattened filters, giving
 * each one the texture the previous pass wrote, reports progress through StageCallback, and
 * finally runs the post-draw queue. Both queues are locked on the queue object itself, so other
 * threads can enqueue while the GL thread drains them.
 */
package app.gpu.render

import android.opengl.GLES20
import androidx.annotation.WorkerThread
import app.art.gpu.GpuFilter
import app.gpu.render.util.BufferUtil
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil
import app.gpu.render.util.aspectRatio
import app.gpu.render.util.checkFramebuffer
import app.gpu.render.util.checkGlError
import java.nio.FloatBuffer
import java.util.LinkedList
import java.util.Queue
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUXImagePictureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoPictureFilter

/**
 * tag identifies the stage. LayerRenderer matches it against the tag pairs in
 * LayerCompositor.connections to find this stage's output texture.
 */
abstract class FilterStage(val tag: String) {
    var width = 0
    var height = 0
    var filterGroup = GPUXImageFilterGroup()
    val filter = GpuFilter()
    // 每帧绘制前的队列
    val runOnDraw =
        LinkedList<Runnable>()
    // 每帧绘制后的队列
    val postDrawQueue =
        LinkedList<Runnable>()
    /**
     * textureId is the texture attached as the render target after each swap. nextTextureId holds
     * the previous pass's output, which the next filter samples. Both stay -1 until setSize
     * allocates textures.
     */
    var textureId = -1
    var nextTextureId = -1
    val vertexBuffer: FloatBuffer = BufferUtil.toFloatBuffer(QUAD_VERTICES)

    init {
        BufferUtil.toFloatBuffer(
            TextureRotationUtil.getRotation(
                Rotation.NORMAL, false, false
            )
        )
    }

    /**
     * Texture coordinates flipped on the vertical axis only; used for filters that have no loaded
     * picture.
     */
    val textureBuffer = BufferUtil.toFloatBuffer(
        TextureRotationUtil.getRotation(
            Rotation.NORMAL, false, true
        )
    )
    /**
     * Flipped on both axes; used instead of textureBuffer when a picture or two-picture filter has
     * its picture loaded.
     */
    val flippedTextureBuffer = BufferUtil.toFloatBuffer(
        TextureRotationUtil.getRotation(
            Rotation.NORMAL, true, true
        )
    )

    /**
     * QUAD_VERTICES holds four (x, y) pairs ordered for a triangle strip, so two triangles cover
     * the viewport. LayerCompositor builds its vertex buffer from the same array.
     */
    companion object {
        // 覆盖整个窗口的四边形顶点坐标（归一化设备坐标 NDC）
        val QUAD_VERTICES = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
        )
    }

    @WorkerThread
    fun release() {
        filterGroup.init()
        filter.init()
        onRelease()
    }

    @WorkerThread
    open fun deactivate() {
        filterGroup.destroy()
        filter.destroy()
    }

    @WorkerThread
    abstract fun onRelease()

    @WorkerThread
    open fun draw(callback: StageCallback?) {
        release()
        runQueue(runOnDraw)
        // Zero width or height means setSize has not supplied a size, so there are no sized
        // ping-pong textures to render into, and the frame is aborted with an exception.
        if (width == 0 || height == 0) {
            throw Exception("宽高不能为0")
        }
        // The first swap attaches a texture and clears it, so the first drawn filter writes into
        // an empty target.
        swapBuffers()
        for ((index, filter) in filterGroup.flattenedFilters.withIndex()) {
            // Index 0 is drawn only when it is a picture or two-picture filter; any other first
            // filter is skipped and gets no onStage callback. Every later filter is drawn.
            // Example: [Brightness, Blur] draws only Blur.
            val isNormalFilter = index != 0 || filter is GPUXImagePictureFilter ||
                    filter is GPUXImageTwoPictureFilter
            val name = filter::class.java.simpleName
            if (isNormalFilter) {
                if (index == 0) {
                    if ((filter is GPUXImagePictureFilter && filter.isPictureLoaded) ||
                        (filter is GPUXImageTwoPictureFilter && filter.isPictureLoaded)
                    ) {
                        // The first filter gets -1 in place of an input texture, because no
                        // earlier pass has written one.
                        filter.onDraw(
                            -1,
                            vertexBuffer,
                            flippedTextureBuffer
                        )
                    } else {
                        filter.onDraw(
                            -1,
                            vertexBuffer,
                            textureBuffer
                        )
                    }
                } else {
                    // When supportsDraw is false there is no swap, so the filter renders on top of
                    // the texture the previous filter wrote, and nextTextureId stays unchanged.
                    if (filter.supportsDraw()) {
                        // After this swap nextTextureId is the previous filter's output. Example
                        // with textures A and B from setSize: the first swap targets B and filter
                        // 0 writes B; filter 1's swap targets A and it reads B.
                        swapBuffers()
                    }
                    if ((filter is GPUXImagePictureFilter && filter.isPictureLoaded) ||
                        (filter is GPUXImageTwoPictureFilter && filter.isPictureLoaded)
                    ) {
                        filter.onDraw(
                            nextTextureId,
                            vertexBuffer,
                            flippedTextureBuffer
                        )
                    } else {
                        filter.onDraw(
                            nextTextureId,
                            vertexBuffer,
                            textureBuffer
                        )
                    }
                }

                callback?.onStage(this, filter, aspectRatio(width, height))
            }
        }

        // When the loop ends, textureId holds the stage's final output, which LayerRenderer reads
        // during compositing.
        callback?.onComplete(this, aspectRatio(width, height))
        runQueue(postDrawQueue)
    }

    fun updateIndices() {
        val filters = filterGroup.filters
        for ((index, filter) in filters.withIndex()) {
            filter.setTextureId(index)
        }
    }

    @WorkerThread
    open fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        filterGroup.onOutputSizeChanged(width, height)
        filter.onOutputSizeChanged(width, height)
        // PingPong 纹理
        val resTextures = IntArray(2)
        // Storage is allocated at the output size with null data. Linear filtering and edge
        // clamping apply when a later pass samples these textures.
        GLES20.glGenTextures(2, resTextures, 0)
        for (i in 0..<2) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resTextures[i])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
        // The first swap in draw exchanges these before anything is drawn, so drawing starts in
        // the second texture.
        textureId = resTextures[0]
        nextTextureId = resTextures[1]
    }

    /**
     * The queue's lock is held until the queue is empty, so tasks added by running tasks on this
     * thread also run now, while enqueue from another thread waits.
     */
    fun runQueue(queue: Queue<Runnable>) {
        synchronized(queue) {
            while (!queue.isEmpty()) {
                queue.poll()?.run()
            }
        }
    }

    fun enqueue(runnable: Runnable) {
        synchronized(runOnDraw) {
            runOnDraw.add(runnable)
        }
    }


    /**
     * Attaches to whichever framebuffer the caller has bound; LayerRenderer binds it before the
     * stage loop. The clear to transparent black means each pass starts from empty pixels.
     */
    fun swapBuffers() {
        val tmp = textureId
        textureId = nextTextureId
        nextTextureId = tmp
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureId, 0
        )
        checkFramebuffer()
        checkGlError()
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        checkGlError()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        checkGlError()
    }

}
