/*
 * Draws a circular feature button in three layers: a filled mask disc, a progress arc whose sweep
 * follows adjustProgress, and a white ring in the foreground while choose is true. adjustType is
 * read once from attributes and picks between a one-way arc and a two-way arc anchored at the top.
 * Setting either public property invalidates the view, so the next draw shows the new value.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tortalia.cartoon.editor.R
import app.common.getColorCompat as getResColor
import kotlin.math.abs
import kotlin.properties.Delegates

class AdjustFeatureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 0 selects one-way progress; any other value is drawn as two-way.
     */
    private var adjustType by Delegates.notNull<Int>();


    var adjustProgress: Int = 0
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
            color = getResColor(R.color.background_mask)
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private val selectPaint by lazy {
        Paint().apply {
            color = getResColor(R.color.white)
            style = Paint.Style.STROKE
            // The stroke widths and the oval are lazy, so they take the width at first draw and
            // keep it if the view is later resized.
            strokeWidth = this@AdjustFeatureView.width * 0.02f
            isAntiAlias = true
        }
    }

    private val progressPaint by lazy {
        Paint().apply {
            color = getResColor(R.color.textColorPrimary)
            style = Paint.Style.STROKE
            strokeWidth = this@AdjustFeatureView.width * 0.02f
            isAntiAlias = true
        }
    }

    /**
     * Inset by 2% of the width on every side so the stroked arc stays inside the view; width is
     * used for both axes.
     */
    private val oval by lazy {
        RectF(
            this@AdjustFeatureView.width * 0.02f,
            this@AdjustFeatureView.width * 0.02f,
            this@AdjustFeatureView.width * 0.98f,
            this@AdjustFeatureView.width * 0.98f
        )
    }

    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.AdjustFeatureView)
            adjustType = typeArray.getInt(R.styleable.AdjustFeatureView_adj_feature_type, 0)
            typeArray.recycle()
        } else {
            adjustType = 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawCircle(
            (width / 2).toFloat(), (width / 2).toFloat(), (width / 2).toFloat(), bgPaint
        )
        if (adjustProgress != 0) {
            if (adjustType == 0) {
                // One-way mode uses 3.6 degrees per unit, so 100 fills the circle, sweeping
                // clockwise from 12 o'clock (-90).
                val angle = 3.6f * adjustProgress
                canvas?.drawArc(oval, -90f, angle, false, progressPaint)
            } else {
                if (adjustProgress >= 0) {
                    val angle = 1.8f * adjustProgress
                    canvas?.drawArc(oval, -90f, angle, false, progressPaint)
                } else {
                    val angle = 1.8f * abs(adjustProgress)
                    // A negative value sweeps the same span but ends at the top. For -50, angle is
                    // 90 and start is 180, which covers the top-left quarter up to 12 o'clock; +50
                    // instead covers the top-right quarter.
                    canvas?.drawArc(oval, -90 + (360 - angle), angle, false, progressPaint)
                }
            }
        }

    }

    /**
     * Drawn in the foreground pass so the selection ring sits above the image and the progress
     * arc.
     */
    override fun onDrawForeground(canvas: Canvas) {
        if (choose) {
            canvas?.drawArc(oval, 0f, 360f, false, selectPaint)
        }
    }
}
