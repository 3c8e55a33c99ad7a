/*
 * Draws a round image button with a filled disc behind the image, a progress arc along the rim
 * and, when chosen, a full ring over the foreground. The modify_type attribute is read once in
 * init and sets how modifyProgress becomes an arc. Type 0 treats it as 0..100 of a full circle,
 * and any other type treats it as -100..100 of a half circle to either side of the top. Setting
 * modifyProgress or choose triggers a redraw. The paints and oval are built lazily on first draw
 * and keep the width they read then.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.common.getColorCompat
import com.tortalia.cartoon.editor.R
import kotlin.math.abs
import kotlin.properties.Delegates

class ModifyFeatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Set exactly once in init; the notNull delegate throws if it is read before then.
     */
    private var modifyType by Delegates.notNull<Int>()

    var modifyProgress = 0
        set(value) {
            field = value
            invalidate()
        }

    var choose = false
        set(value) {
            field = value
            invalidate()
        }

    private val bgPaint by lazy {
        Paint().apply {
            color = this@ModifyFeatureView.getColorCompat(R.color.color_background)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private val selectPaint by lazy {
        Paint().apply {
            color = this@ModifyFeatureView.getColorCompat(R.color.color_white)
            style = Paint.Style.STROKE
            // Read when onDraw first uses this paint, so a 100 px wide view gets a 2 px stroke.
            strokeWidth = width * 0.02f
            isAntiAlias = true
        }
    }

    private val progressPaint by lazy {
        Paint().apply {
            color = this@ModifyFeatureView.getColorCompat(R.color.color_modify_progress)
            style = Paint.Style.STROKE
            strokeWidth = width * 0.02f
            isAntiAlias = true
        }
    }

    /**
     * Inset by 2% of width on every side and built from width alone, so the arcs are circles sized
     * for a square view.
     */
    private val oval by lazy {
        RectF(width * 0.02f, width * 0.02f, width * 0.98f, width * 0.98f)
    }

    init {
        attrs?.let {
            val t = context.obtainStyledAttributes(it, R.styleable.ModifyFeatureView)
            modifyType = t.getInt(R.styleable.ModifyFeatureView_modify_type, 0)
            t.recycle()
        } ?: kotlin.run {
            modifyType = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        val center = width / 2
        // The disc has radius width/2 and is drawn before super.onDraw, so the image is painted
        // over it.
        canvas?.drawCircle(center.toFloat(), center.toFloat(), center.toFloat(), bgPaint)
        super.onDraw(canvas)
        if (modifyProgress != 0) {
            when (modifyType) {
                0 -> {
                    // 3.6 degrees per unit, clockwise from -90 (twelve o'clock): for example 25
                    // sweeps 90 degrees, a quarter circle, and 100 closes the ring.
                    val progressEnd = modifyProgress * 3.6f
                    canvas?.drawArc(oval, -90f, progressEnd, false, progressPaint)
                }
                else -> {
                    when {
                        modifyProgress >= 0 -> {
                            // 1.8 degrees per unit, so 100 reaches six o'clock down the right
                            // side, and 50 stops at three o'clock.
                            val end = modifyProgress * 1.8f
                            canvas?.drawArc(oval, -90f, end, false, progressPaint)
                        }
                        else -> {
                            val end = abs(modifyProgress) * 1.8f
                            // For -50, end is 90 and start is 270, so the arc starts at 180 (nine
                            // o'clock) and sweeps up to twelve o'clock, mirroring the positive
                            // case on the left side.
                            val start = 360 - end
                            canvas?.drawArc(oval, start - 90f, end, false, progressPaint)
                        }
                    }
                }
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        if (this.choose) {
            // Drawn in the foreground pass, so the selection ring sits above both the image and
            // the progress arc.
            canvas?.drawArc(oval, 0f, 360f, false, selectPaint)
        }
    }
}
