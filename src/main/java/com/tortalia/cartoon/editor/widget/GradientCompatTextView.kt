/*
 * Text view that draws a vertical gradient fill over an outlined copy of its own text. The copy is
 * a second CommonTextView built from the same attributes and is never added to the hierarchy. This
 * view forwards its text, size, layout params, measure and layout to the copy, then draws the copy
 * onto its own canvas first. The copy's paint fills and strokes, so its glyphs come out thicker
 * and form the outline. The outline is a solid color or a second gradient.
 */
package com.tortalia.cartoon.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import com.tortalia.cartoon.editor.R
import app.common.AppContext.appContext as appCtx

class GradientCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CommonTextView(context, attrs, defStyle) {

    /**
     * This is nullable because TextView's constructor calls setText before this init assigns it,
     * so every use goes through a safe call.
     */
    private var strokeTextView: TextView? = null
    private var gradientStartColor = Color.parseColor("#FFF8DA")
    private var gradientEndColor = Color.parseColor("#FFBA2C")
    private var strokeStartColor = Color.parseColor("#7B0800")
    private var strokeEndColor = Color.parseColor("#4D0000")
    private var solidColor = Color.TRANSPARENT
    private val textBounds = Rect()

    init {
        strokeTextView = CommonTextView(context, attrs)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientCompatTextView)
        // The default stroke is 2dp rounded to pixels: at density 3 that is 6.5, truncated to 6.
        val strokeWidth = typedArray.getDimensionPixelSize(R.styleable.GradientCompatTextView_gradient_strokeWidth, (2 * appCtx.resources.displayMetrics.density + 0.5f).toInt())
        solidColor = typedArray.getColor(R.styleable.GradientCompatTextView_gradient_solidColor, Color.TRANSPARENT)
        strokeStartColor = typedArray.getColor(R.styleable.GradientCompatTextView_gradient_strokeStartColor, Color.parseColor("#7B0800"))
        strokeEndColor = typedArray.getColor(R.styleable.GradientCompatTextView_gradient_strokeEndColor, Color.parseColor("#4D0000"))
        gradientStartColor = typedArray.getColor(R.styleable.GradientCompatTextView_gradient_gradientStartColor, Color.parseColor("#FFF8DA"))
        gradientEndColor = typedArray.getColor(R.styleable.GradientCompatTextView_gradient_gradientEndColor, Color.parseColor("#FFBA2C"))
        typedArray.recycle()

        val tp = strokeTextView?.paint
        tp?.strokeWidth = strokeWidth.toFloat()
        tp?.style = Paint.Style.FILL_AND_STROKE
        // A non-transparent solid color replaces the stroke gradient, which onDraw then never
        // sets.
        if(solidColor != Color.TRANSPARENT)
            strokeTextView?.setTextColor(solidColor)
        strokeTextView?.gravity = gravity
    }

    @SuppressLint("NewApi", "DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        paint.getTextBounds(text.toString(), 0, text.toString().length, textBounds)

        // gradient for text
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            0f,
            measuredHeight.toFloat() * 1f,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.REPEAT
        )
        // The gradient runs from the top to the measured height, so a 60-pixel-tall view goes from
        // the start color at y 0 to the end color at y 60; the shader is rebuilt on every draw so
        // it follows size changes.
        paint.shader = textShader

        // gradient for stroke
        if(solidColor == Color.TRANSPARENT) {
            val strokeTextShader: Shader = LinearGradient(
                0f,
                0f,
                0f,
                measuredHeight.toFloat() * 1f,
                strokeStartColor,
                strokeEndColor,
                Shader.TileMode.REPEAT
            )
            strokeTextView?.paint?.shader = strokeTextShader
            strokeTextView!!.alpha = 0.9f
        }
        // The outline copy is drawn first so the gradient text from super.onDraw lands on top of
        // it.
        strokeTextView?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // These bounds are in parent coordinates, but the copy is drawn straight onto this view's
        // canvas, so here they mainly set its size.
        strokeTextView?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val me: CharSequence? = strokeTextView?.text
        // This resyncs text that could not be forwarded, such as text set during TextView
        // construction, and requests a redraw.
        if (me == null || me != text) {
            // 重给text赋值
            strokeTextView?.text = text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The copy is measured with the same specs so it wraps and sizes like this view.
        strokeTextView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        strokeTextView?.layoutParams = params
    }

    fun setStrokeTextSize(@DimenRes resId: Int) {
        strokeTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resId).toFloat())
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(resId).toFloat())
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        strokeTextView?.setText(text, type)
        super.setText(text, type)
    }
}
