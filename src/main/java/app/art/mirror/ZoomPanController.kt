/*
 * Turns touch events into an android.graphics.Matrix that records the user's pan and zoom. Each
 * move builds a step matrix with setPolyToPoly from the point pairs in startPoints and
 * currentPoints, then post-concatenates it onto matrix. The scale is clamped to 0.2..2 by
 * clampScale, and currentPoints is copied into startPoints so the next move is applied as a delta.
 * In single-touch mode the mapped origin stays pinned while the finger moves relative to it;
 * otherwise up to two fingers drive the step and the mapped origin is kept inside the view.
 * listener is told after each move.
 */
package app.art.mirror

import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import app.common.AppContext

/**
 * 缩放平移控制器
 */
open class ZoomPanController {

    var listener: ZoomPanController.TransformListener? = null //变换监听器
    /**
     * Holds two (x,y) pairs, slots 0-1 for the first pointer and 2-3 for the second, and is the
     * source polygon for setPolyToPoly.
     */
    val startPoints: FloatArray = FloatArray(4) //起始触控点坐标
    val currentPoints: FloatArray = FloatArray(4) //当前触控点坐标
    /**
     * Offset into both point arrays for setPolyToPoly: 0 normally, and 2 after pointer id 0 lifts,
     * so the remaining finger's pair in slots 2-3 is used.
     */
    var touchMode: Int = 0 //触控模式（单指/双指）
    /**
     * Number of point pairs passed to setPolyToPoly: 1 gives pure translation, 2 adds scale and
     * rotation.
     */
    var pointerCount: Int = 0 //当前触控点数量
    var viewWidth: Float = 0.0f //视图宽度
    var viewHeight: Float = 0.0f //视图高度
    var scale = 1.0f //当前缩放比例
    /**
     * Cleared here on up or cancel in the single-touch branch.
     */
    var isSingleTouch: Boolean = false//单点触摸
    var enabled: Boolean = false //是否启用缩放平移

    /**
     * Also read by ProjectionMatrixHelper.computeMatrix and replaced by centerMatrix on resize.
     */
    var matrix: Matrix = Matrix() // 用户设定的匹配矩阵
    var pointMatrix: Matrix = Matrix() // 将要进行变换的矩阵

    /**
     * 限制缩放范围
     * @param x 缩放中心X坐标
     * @param y 缩放中心Y坐标
     */
    fun clampScale(x: Float, y: Float): Boolean {

        // Bounds apply to whatever value AppContext.getMatrixScale reports for matrix.
        val scaledSize = AppContext.getMatrixScale(matrix)

        /**
         * 最小缩放限制
         */
        if (scaledSize <= 0.2f) {

            // 计算缩放增量
            val addedScaled = 0.2f / scaledSize

            // Multiplying by 0.2/scaledSize brings the reported value back to exactly the limit
            // around (x, y); for example 0.1 gets a factor of 2.
            matrix.postScale(addedScaled, addedScaled, x, y)

            return true
        }

        /**
         * 最大缩放限制
         */
        if (scaledSize >= 2f) {

            // 计算缩放比例减量
            val subScaled = 2f / scaledSize

            //  重新应用缩放变换
            matrix.postScale(subScaled, subScaled, x, y)

            // true tells single-touch callers that the scale was changed, so they can restore
            // translation.
            return true
        }

        return false
    }

    /**
     * 生成居中变换矩阵
     * 新建矩阵，并将其平移量设为视图中心
     */
    fun centerMatrix(): Matrix {

        // 创建新矩阵用于存放结果
        return Matrix().run {

            // 获取新矩阵的9个参数值（3x3矩阵展开为数组）
            val values = FloatArray(9)

            // A new Matrix is identity, so both translations read as 0 and are always replaced
            // below.
            getValues(values)

            // 设置X轴平移量（values[2]）为视图中央

            if (values[2] == 0.0f) {

                // For an 1080x1920 view this puts the translation at (540, 960).
                values[2] = (viewWidth / 2).toFloat()
            }


            // 设置Y轴平移量（values[5]）为视图中央

            if (values[5] == 0.0f) {

                values[5] = (viewHeight / 2).toFloat()
            }

            setValues(values)

            // 返回新矩阵
            this
        }
    }


    /**
     * Events with more than two pointers, or any event while disabled, are ignored and leave all
     * state unchanged.
     */
    fun onTouchEvent(event: MotionEvent) {

        // 最多处理双指触摸
        // 检查是否启用缩放平移功能
        if (event.pointerCount <= 2 && enabled) {
            // 获取触摸事件详细信息
            val actionMasked = event.actionMasked // 触摸动作类型（忽略多点触控标识）
            val actionIndex = event.actionIndex

            // 是否为单点触摸
            if (isSingleTouch && event.pointerCount == 1) {

                // An empty RectF mapped through matrix collapses to the mapped origin, so pair 0
                // in both arrays is that same point and stays fixed, while the finger moves pair
                // 1.
                val rectF = RectF().apply {

                    // 获取当前矩阵变换后的矩形边界
                    matrix.mapRect(this)

                    // 设置左上角坐标
                    startPoints[0] = left
                    startPoints[1] = top

                    // 设置左上角坐标
                    currentPoints[0] = left
                    currentPoints[1] = top
                }

                // 根据事件类型分别处理
                when (actionMasked) {

                    // ACTION_DOWN records the finger as pair 1 and fixes the count at two pairs,
                    // the pinned origin and the finger.
                    0 -> {

                        // 记录起始触摸坐标
                        startPoints[2] = event.getX(0)
                        startPoints[3] = event.getY(0)

                        // 设置点数量
                        pointerCount = 2
                        touchMode = 0
                    }

                    // ACTION_UP or ACTION_CANCEL ends single-touch mode, so the next gesture goes
                    // to the multi-finger branch.
                    1, 3 -> {
                        // 取消或结束，重置状态
                        touchMode = 0
                        pointerCount = 0

                        // 退出单点触摸模式
                        isSingleTouch = false
                    }

                    2 -> {

                        // 设置当前触摸坐标
                        currentPoints[2] = event.getX(0)
                        currentPoints[3] = event.getY(0)

                        // 获取矩阵之前的值
                        val translationX = FloatArray(9).apply { matrix.getValues(this) }[2]
                        // Translation is captured before the step so that, if clampScale rescales,
                        // it can be put back and the origin does not drift.
                        val translationY = FloatArray(9).apply { matrix.getValues(this) }[5]

                        // 根据起始点和当前点变换矩阵
                        pointMatrix.setPolyToPoly(startPoints, touchMode, currentPoints, touchMode, pointerCount)

                        // 矩阵合成
                        matrix.postConcat(pointMatrix)

                        // 更新矩形
                        matrix.mapRect(rectF)

                        // 限制缩放
                        if (clampScale(rectF.centerX(), rectF.centerY())) {

                            // 应用更新后的变换矩阵
                            FloatArray(9).apply {

                                // 获取矩阵之前的值
                                matrix.getValues(this)
                            }.apply {

                                // 恢复矩阵之前的转换布局
                                this[2] = translationX

                                this[5] = translationY

                            }.apply {
                                // 应用缩放后的矩阵
                                matrix.setValues(this)
                            }
                        }

                        // 更新起始点坐标为当前坐标
                        System.arraycopy(currentPoints, 0, startPoints, 0, currentPoints.size)

                        // Listeners see the matrix only after clamping and the start points have
                        // been advanced.
                        listener?.onTransformChanged(this@ZoomPanController)
                    }
                }

            } else {

                // 根据事件类型分别处理
                when (actionMasked) {

                    // ACTION_DOWN or ACTION_POINTER_DOWN stores the new finger at slot
                    // actionIndex*2 and resets the offset to 0.
                    0, 5 -> {
                        // 首个触摸点/新增触摸点
                        startPoints[(actionIndex * 2)] = event.getX(event.actionIndex)
                        startPoints[(actionIndex * 2) + 1] = event.getY(event.actionIndex)
                        pointerCount++ // 增加触摸点计数
                        touchMode = 0
                    }

                    1, 6 -> {
                        // 最后一个触摸点/触摸点抬起
                        if (event.getPointerId(event.actionIndex) == 0)
                            // If the first finger of two lifts, the count drops to 1 and the
                            // offset becomes 2, so moves write the remaining finger into slots
                            // 2-3, which already hold its last start point.
                            touchMode = 2
                        pointerCount-- // 减少触摸点计数
                    }

                    // Each pointer i is written at i*2 plus the offset, matching the slots
                    // setPolyToPoly reads.
                    2 -> {
                        // 触摸移动
                        // 记录当前触摸点坐标
                        for (i in 0 until pointerCount) {
                            // 第i个触摸点的x坐标
                            currentPoints[(i * 2) + touchMode] = event.getX(i)
                            // 第i个触摸点的y坐标
                            currentPoints[(i * 2) + touchMode + 1] = event.getY(i)
                        }

                        // 计算触摸变换矩阵
                        pointMatrix.setPolyToPoly(startPoints, touchMode, currentPoints, touchMode, pointerCount)

                        // 组合到主矩阵
                        matrix.postConcat(pointMatrix)

                        // 获取变换后的矩形边界
                        val rectF = RectF().apply { matrix.mapRect(this) }
                        val left = rectF.centerX()
                        val top = rectF.centerY()
                        // The centre is taken before clamping, so the bounds checks below use the
                        // pre-clamp origin.
                        clampScale(left, top)

                        // 边界约束处理
                        if (left < 0) {
                            // 左边界约束
                            matrix.postTranslate(0 - left, 0.0f)
                        }

                        // 右边界约束
                        if (left > viewWidth) {
                            // Keeps the mapped origin within 0..viewWidth; with width 1080 and
                            // centre 1200 it is shifted by -120.
                            matrix.postTranslate(viewWidth - left, 0.0f)
                        }

                        // 上边界约束
                        if (top < 0) {
                            matrix.postTranslate(0.0f, 0 - top)
                        }

                        // 下边界约束
                        if (top > viewHeight) {
                            matrix.postTranslate(0.0f, viewHeight - top)
                        }

                        // 更新起始点坐标
                        System.arraycopy(currentPoints, 0, startPoints, 0, currentPoints.size)

                        listener?.onTransformChanged(this@ZoomPanController)
                    }

                    // 触摸取消
                    3 -> {
                        // Cancel drops all pointers without changing matrix.
                        pointerCount = 0 // 重置触摸点计数
                        touchMode = 0
                    }
                }
            }
        }
    }

    /**
     * 缩放平移变换监听器
     */
    fun interface TransformListener {
        /**
         * The controller itself is passed so receivers can read matrix or the view size.
         */
        fun onTransformChanged(view: ZoomPanController)
    }

    companion object {

        // 4x4单位矩阵
        val IDENTITY_MATRIX = floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f)
    }
}
