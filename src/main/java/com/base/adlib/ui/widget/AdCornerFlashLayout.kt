/*
 * A FrameLayout that paints a white background behind its children and, when given a stroke width,
 * a rounded border painted with a sweep-gradient shader. Corner radius, stroke width and animation
 * duration come from XML attributes. A nonzero radius hands drawing to RoundMaskHelper, which is
 * built with this view as its MaskDrawable. onSizeChanged rebuilds the border path, the shader and
 * the animator's update listener from the new size. The endlessly repeating 0 to 360 animator runs
 * only while the view is attached to a window.
 */
package com.base.adlib.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.ui.cornerflash.CornerFlashUpdateListener
import app.ui.cornerflash.RoundMaskHelper
import com.base.adlib.R

class AdCornerFlashLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), RoundMaskHelper.MaskDrawable {
    val flashAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 360F)
    val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var strokeWidth = 0f
    var cornerRadius = 0f
    var animDuration: Long = 3000

    /** Rounded path the border stroke is drawn along.  */
    val clipPath = Path()

    /** The rectangle bounds of the view.  */
    val rect = RectF()

    /** The shader of the animation border.  */
    lateinit var paintShader: Shader

    val rotateMatrix = Matrix()

    val borderHelper: RoundMaskHelper = RoundMaskHelper(this)

    /**
     * Fills the canvas white first so that the children drawn by FrameLayout's draw sit on an
     * opaque background.
     */
    override fun drawContent(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        super.draw(canvas)
    }

    /**
     * The lint suppression is needed because super.draw is reached through drawContent rather than
     * called here.
     */
    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        // The branch depends on which of radius and stroke width are nonzero, and the border path
        // is always drawn after the content so it lies on top. For example, radius 0 and stroke 4
        // draw the content unmasked and then the path.
        when {
            cornerRadius != 0f && strokeWidth != 0f -> {
                borderHelper.draw(canvas)
                canvas.drawPath(clipPath, strokePaint)
            }
            cornerRadius != 0f -> {
                borderHelper.draw(canvas)
            }
            strokeWidth != 0f -> {
                drawContent(canvas)
                canvas.drawPath(clipPath, strokePaint)
            }
            else -> {
                drawContent(canvas)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flashAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach means a view that is off screen keeps no animation running.
        flashAnimator.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        borderHelper.updateMask()
        strokePaint.strokeWidth = strokeWidth
        // Insets the rect by half the stroke so the centered stroke stays inside the view. For
        // example, width 100, height 50 and stroke 4 give 2, 2, 98, 48.
        rect[strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2] = height - strokeWidth / 2
        clipPath.reset()
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // The gradient is centered on the rect and goes from a fully transparent to an opaque
        // version of one color over the first three quarters of the sweep.
        paintShader = SweepGradient(rect.centerX(), rect.centerY(), intArrayOf(Color.parseColor("#00FFC13A"), Color.parseColor("#FFFFC13A")), floatArrayOf(0f, 0.75f))
        // Clearing the listeners first keeps repeated size changes from stacking up update
        // listeners.
        flashAnimator.removeAllUpdateListeners()
        flashAnimator.addUpdateListener(CornerFlashUpdateListener(this))
        strokePaint.shader = paintShader
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AdCornerFlashLayout)
            cornerRadius = a.getDimension(R.styleable.AdCornerFlashLayout_layout_radius, 0f)
            strokeWidth = a.getDimension(R.styleable.AdCornerFlashLayout_strokeWidth, 0f)
            // The duration defaults to 3000 ms when the attribute is absent.
            animDuration = a.getInteger(R.styleable.AdCornerFlashLayout_animDuration, 3000).toLong()
            a.recycle()
        }
        // The mask radius is kept 6 larger than the corner radius, so a radius of 10 gives a mask
        // radius of 16.
        if (borderHelper.radius != cornerRadius + 6) {
            borderHelper.radius = cornerRadius + 6
            borderHelper.updateMask()
        }
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = Color.RED
        flashAnimator.duration = animDuration
        flashAnimator.repeatCount = ValueAnimator.INFINITE
        flashAnimator.repeatMode = ValueAnimator.RESTART
        flashAnimator.interpolator = LinearInterpolator()
    }
}
