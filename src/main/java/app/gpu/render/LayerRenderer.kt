/*
 * Drives each frame of layered rendering as a GLSurfaceView or GLTextureView renderer. onDrawFrame
 * runs the renderer's and the compositor's pre-draw queues and draws every stage into its own
 * textures. It then blends stage outputs pair by pair through the compositor's connections and
 * copies the final texture to the screen before running the post-draw queues. onSurfaceChanged
 * sets the viewport and passes the size to the compositor, which sizes every stage. A drawing flag
 * turns any onDrawFrame call made during a frame into one extra frame after it.
 */
package app.gpu.render

import android.hardware.Camera
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.gpu.render.util.checkDrawState
import app.gpu.render.util.checkGlError
import app.util.LogUtils
import java.util.LinkedList
import java.util.Queue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import jp.co.cyberagent.android.gpuimage.GLTextureView

class LayerRenderer(layer: LayerCompositor) : GLSurfaceView.Renderer, GLTextureView.Renderer,
    Camera.PreviewCallback {
    var width = 0
    var height = 0
    /**
     * drawing stays true for the whole of onDrawFrame. A call arriving meanwhile, such as from a
     * queued task, only sets redrawRequested.
     */
    var drawing = false
    var redrawRequested = false
    var layer = layer
    // 每帧绘制前的队列
    val runOnDraw =
        LinkedList<Runnable>()
    // 每帧绘制后的队列
    val postDrawQueue =
        LinkedList<Runnable>()

    init {
        // Queued rather than run here, so it executes on the GL thread at the start of the first
        // frame.
        enqueue(RendererInitTask(this))
    }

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

    override fun onDrawFrame(gl: GL10?) {
        if (drawing) {
            redrawRequested = true
            return
        }
        LogUtils.logd("gpux_image", "-----------------onDrawFrame start---------------------")
        drawing = true
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // 每帧绘制前的队列
        runQueue(this.runOnDraw)
        // 执行 beforeDrawQueue
        layer.runQueue(layer.beforeDrawQueue)

        // 每个Stage滤镜绘制
        layer.lastIndex = -1

        // With no stages only the screen framebuffer is bound, and nothing further is drawn this
        // frame.
        if (layer.stages.isEmpty()) {
            // 没有滤镜直接全部显示
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            checkGlError()
        } else {
            // Every stage's swapBuffers attaches its textures to this framebuffer, so it must be
            // bound before the stage loop.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, layer.finalTexture)
            GLES20.glEnable(GLES20.GL_BLEND)
            checkGlError()
            // Standard alpha blending: result = src × srcAlpha + dst × (1 − srcAlpha). For
            // example, a source alpha of 0.25 keeps 75% of the destination.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            checkGlError()
            for (stage in layer.stages) {
                checkGlError()
                checkDrawState()
                stage.release()
                val name = stage::class.java.simpleName
                val hashcode = stage.hashCode()
                // A null callback means stages report no onStage or onComplete events here.
                stage.draw(null)
            }

            // 合并
            layer.swapTextures()
            var isFirst = true
            // toList iterates a copy, so reassigning layer.connections during the loop does not
            // affect this frame.
            for ((tags, filter) in layer.connections.toList()) {
                val stageA = tags.first
                val stageB = tags.second
                val stage1 = layer.stages.firstOrNull { it.tag == stageA }
                val stage2 = layer.stages.firstOrNull { it.tag == stageB }
                // A pair with neither stage present is skipped without a swap and leaves isFirst
                // unchanged.
                if (stage1 == null && stage2 == null) continue
                // Each handled pair draws into a freshly cleared target, and otherTexture then
                // holds the previous pair's result.
                layer.swapTextures()
                // stage1's output is the first input and stage2's output is the second.
                if (stage1 != null && stage2 != null) {
                    filter.secondTextureId = stage2.textureId
                    filter.onDraw(
                        stage1.textureId,
                        layer.vertexBuffer,
                        layer.flippedTextureBuffer
                    )
                } else if (stage1 != null) {
                    // The first handled pair has no earlier result to blend with, so the single
                    // present stage is copied unchanged.
                    if (isFirst) {
                        layer.copyFilter.onDraw(
                            stage1.textureId,
                            layer.vertexBuffer,
                            layer.flippedTextureBuffer
                        )
                    } else {
                        // Later pairs blend the stage with the accumulated result, which is passed
                        // as the second input.
                        filter.secondTextureId = layer.otherTexture
                        filter.onDraw(
                            stage1.textureId,
                            layer.vertexBuffer,
                            layer.flippedTextureBuffer
                        )
                    }

                } else if (stage2 != null) {
                    if (isFirst) {
                        layer.copyFilter.onDraw(
                            stage2.textureId,
                            layer.vertexBuffer,
                            layer.flippedTextureBuffer
                        )
                    } else {
                        // The order is reversed here: the accumulated result is the first input
                        // and stage2 is the second. Example: with [(a,b),(c,x)] and x missing,
                        // pair 1 blends a and b into T1, and pair 2 blends c with T1 into T2.
                        filter.secondTextureId = stage2.textureId
                        filter.onDraw(
                            layer.otherTexture,
                            layer.vertexBuffer,
                            layer.flippedTextureBuffer
                        )
                    }
                }
                isFirst = false
            }

            // The final swap leaves the last blended result in otherTexture, which is copied to
            // the screen and which captureBitmap reads later.
            layer.swapTextures()
            // 绑定屏幕帧缓冲
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            // The screen copy uses the unflipped textureBuffer, while compositing draws used
            // flippedTextureBuffer.
            checkGlError()

            // 最终输出
            layer.copyFilter.onDraw(
                layer.otherTexture,
                layer.vertexBuffer,
                layer.textureBuffer
            )
        }
        // 每帧绘制后的队列
        layer.runQueue(layer.afterDrawQueue)
        runQueue(postDrawQueue)
        // drawing is cleared only after the post-draw queues have run, so draw requests made by
        // those tasks are deferred to the redraw below.
        drawing = false
        if (redrawRequested) {
            redrawRequested = false
            // The redraw is a recursive call; the recursion continues only while new requests
            // arrive during each repeated frame.
            onDrawFrame(gl)
        }
    }

    /**
     * The viewport covers the whole surface; layer.setSize ignores a zero width or height.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
        GLES20.glViewport(0, 0, width, height)
        layer.setSize(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Screen clears use opaque black. Depth testing is disabled because drawing relies on
        // blending of full-screen quads.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {

    }
}
