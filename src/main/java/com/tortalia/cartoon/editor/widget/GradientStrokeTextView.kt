/*
 * Text view that renders outlined text with vertical gradients. It keeps a second, unattached text
 * view, borderText, as the outline. That view's paint draws fill and stroke together, so its
 * glyphs are wider. onDraw draws it first, then draws the normal text on top with a fill gradient
 * shader. onMeasure, onLayout, setLayoutParams and setText copy text, size and bounds across so
 * the two views line up.
 */
package com.tortalia.cartoon.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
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
import com.tortalia.cartoon.editor.R

/**
 * 描边的带渐变色的TextView
 *
 */
class GradientStrokeTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CommonTextView(context, attrs, defStyle) {
  /**
   * Never added to the view tree; it is measured, laid out and drawn only from this view's
   * overrides.
   */
  private lateinit var borderText: TextView
  private var fillStartColor = Color.parseColor("#FFF8DA") // 渐变起始色
  private var fillEndColor = Color.parseColor("#FFBA2C") // 渐变结束色
  private var borderStartColor = Color.parseColor("#7B0800") // 文字边框渐变起始色
  private var borderEndColor = Color.parseColor("#4D0000") // 文字边框渐变结束色
  private var textColor = 0 // 文字普通颜色

  private val textBounds = Rect()

  init {
    borderText = CommonTextView(context, attrs)
    val a = getContext().obtainStyledAttributes(attrs, R.styleable.GradientStrokeTextView)
    // The default is 2 dp plus 0.5, truncated: a density of 3 gives 6.5, so the stroke is 6 px.
    val strokeWidth = a.getDimensionPixelSize(
      R.styleable.GradientStrokeTextView_strokeWidth,
      (2 * (Resources.getSystem().displayMetrics.density) + 0.5f).toInt()
    )
    // 0 means no solid outline color was given; onDraw then applies the border gradient instead.
    textColor = a.getColor(R.styleable.GradientStrokeTextView_textColor, 0)
    borderStartColor = a.getColor(
      R.styleable.GradientStrokeTextView_borderStartColor, Color.parseColor("#7B0800")
    )
    borderEndColor = a.getColor(
      R.styleable.GradientStrokeTextView_borderEndColor, Color.parseColor("#4D0000")
    )

    fillStartColor = a.getColor(
      R.styleable.GradientStrokeTextView_fillStartColor, Color.parseColor("#FFF8DA")
    )
    fillEndColor = a.getColor(
      R.styleable.GradientStrokeTextView_fillEndColor, Color.parseColor("#FFBA2C")
    )
    a.recycle()
    borderText.getPaint().strokeWidth = strokeWidth.toFloat()
    borderText.getPaint().style = Paint.Style.FILL_AND_STROKE
    if (textColor != 0) {
      borderText.setTextColor(textColor)
    }
    // Gravity is copied only here, so later gravity changes on this view do not reach borderText.
    borderText.gravity = gravity
  }

  @SuppressLint("NewApi", "DrawAllocation")
  override fun onDraw(canvas: Canvas) {
    getPaint().getTextBounds(text.toString(), 0, text.toString().length, textBounds)
    // Runs vertically from 0 to measuredHeight, putting the start color at the top and the end
    // color at the bottom; REPEAT tiles it beyond that.
    val fontGradient = LinearGradient(
      0f,
      0f,
      0f,
      measuredHeight * 1f,
      fillStartColor, fillEndColor,
      Shader.TileMode.REPEAT
    )
    getPaint().setShader(fontGradient)
    if (textColor == 0) {
      val borderGradient = LinearGradient(
        0f,
        0f,
        0f,
        measuredHeight * 1f,
        borderStartColor, borderEndColor,
        Shader.TileMode.REPEAT
      )
      borderText.getPaint().shader = borderGradient //描边渐变色
      borderText.alpha = 0.9f // 文本描边透明度
    }
    // Drawn before super.onDraw so the gradient-filled text covers the inside of the thicker
    // outline glyphs, leaving only the stroke edge visible.
    borderText.draw(canvas)

    super.onDraw(canvas)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    borderText.layout(left, top, right, bottom)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val text = borderText.getText()
    // Copies the text to the outline when the two differ, and postInvalidate schedules a redraw
    // with the new outline.
    if (text == null || text != this.text) {
      borderText.setText(this.text)
      postInvalidate()
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    borderText.measure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun setLayoutParams(params: ViewGroup.LayoutParams) {
    super.setLayoutParams(params)
    borderText.layoutParams = params
  }

  /**
   * Takes a dimension resource id and applies the same pixel size to both views so their glyphs
   * overlap.
   */
  fun setStrokeTextSize(id: Int) {
    borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(id) * 1f)
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(id) * 1f)
  }

  override fun setText(text: CharSequence?, type: BufferType?) {
    // The TextView constructor can call setText before this class's initializers assign
    // borderText. The check skips the copy in that case, and onMeasure copies the text later.
    if (this::borderText.isInitialized) {
      borderText.setText(text, type)
    }
    super.setText(text, type)
  }
}
