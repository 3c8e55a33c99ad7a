/*
 * Converts the 2D pan and zoom matrix kept by ZoomPanController into an OpenGL
 * model-view-projection matrix. updateViewport must run before computeMatrix: it stores the view
 * size, recentres matrix, and builds a frustum projection and a look-at view, which it combines
 * into viewProjection. computeMatrix then rewrites the 3x3 android.graphics.Matrix as a
 * column-major 4x4 model matrix, multiplies viewProjection by it into mvpMatrix, and returns that
 * shared array.
 */
package app.art.mirror

import android.opengl.Matrix

class ProjectionMatrixHelper : ZoomPanController() {

    /**
     * Output buffer that computeMatrix overwrites on every call and returns, so callers all hold
     * the same array.
     */
    val mvpMatrix = FloatArray(16) // Model View Projection matrix 模型视图投影矩阵

    /**
     * Written only by updateViewport; until then it is all zeros, so computeMatrix yields an
     * all-zero result.
     */
    var viewProjection = FloatArray(16) // 视图投影矩阵
    var projection = FloatArray(16) // Projection matrix 投影矩阵
    var viewMatrix = FloatArray(16) // View matrix 视图矩阵

    /**
     * 计算当前变换的 MVP 矩阵
     */
    fun computeMatrix(): FloatArray {

        // getValues fills this in row-major order, so indices 0,1,2 are scaleX, skewX, transX and
        // 3,4,5 are skewY, scaleY, transY.
        val values = FloatArray(9)

        // Column 0 holds scaleX and skewY times scale, the aspect ratio, to match the frustum's
        // -aspect..aspect width. Translation maps pixels to -1..1; both branches reduce to t/(half
        // size) - 1, so width 1000 and transX 750 gives 0.5, times scale. multiplyMM returns
        // nothing, so the trailing run hands back mvpMatrix.
        return Matrix.multiplyMM(

                mvpMatrix,
                0,
                viewProjection,
                0,

                matrix.run {

                    // 将开始矩阵数据赋值到数组
                    getValues(values)

                    // 返回转换后的矩阵数组
                    floatArrayOf(

                            values[0] * scale,
                            values[3] * scale,
                            0.0f,
                            0.0f,

                            values[1],
                            values[4],
                            0.0f,
                            0.0f,

                            0.0f,
                            0.0f,
                            1.0f,
                            0.0f,

                            (if (values[2] < viewWidth / 2f) {

                                ((values[2] / (viewWidth / 2f)) - 1.0f)

                            } else {

                                ((values[2] - (viewWidth / 2f)) / (viewWidth / 2f))

                            }) * scale,

                            if (values[5] < viewHeight / 2f) {

                                (values[5] / (viewHeight / 2f)) - 1.0f

                            } else {

                                ((values[5] - (viewHeight / 2f)) / (viewHeight / 2f))

                            },

                            0.0f,
                            1.0f
                    )
                },
                0
        ).run { mvpMatrix }
    }

    /**
     * 更新视图尺寸参数
     */
    fun updateViewport(width: Int, height: Int) {

        // 更新宽度并计算横纵比
        viewWidth = width.toFloat()
        scale = viewWidth / viewHeight

        // 重新计算变换中心矩阵
        matrix = centerMatrix()

        // 更新高度并计算横纵比
        viewHeight = height.toFloat()
        // centerMatrix reads both viewWidth and viewHeight, so it is rebuilt once more after the
        // height changes; only this second result uses both new sizes.
        scale = viewWidth / viewHeight

        // 重新计算变换中心矩阵
        matrix = centerMatrix()

        // 根据横纵比 设置矩阵形变
        scale = (viewWidth / viewHeight).apply {

            // 设置透视投影与相机视图，并合成视图投影矩阵
            Matrix.frustumM(projection, 0, -this, this, -1.0f, 1.0f, 3.0f, 7.0f)

            // With the eye at z=3 looking at the origin, the z=0 plane lies exactly on the near
            // plane (3), so it spans -aspect..aspect by -1..1; for 1080x1920 that is ±0.5625.
            Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f)

            // viewProjection = projection × view is computed once per resize and reused by every
            // computeMatrix call.
            Matrix.multiplyMM(viewProjection, 0, projection, 0, viewMatrix, 0)
        }
    }
}
