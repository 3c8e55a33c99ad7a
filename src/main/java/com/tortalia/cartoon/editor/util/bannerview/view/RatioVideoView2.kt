/*
 * Sizes a video play view from layout attributes. When fullWidth is set, onMeasure ignores the
 * parent's specs and uses the display width, with a height of ratio times that width; otherwise it
 * takes the spec sizes and ignores ratio.
 */
package com.tortalia.cartoon.editor.util.bannerview.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.VideoPlayView2

open class RatioVideoView2 : VideoPlayView2 {

    private var fullWidth: Boolean = false
    var ratio: Float = 1f
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * Only the attribute-taking constructors call this, so with the context-only constructor
     * fullWidth stays false and ratio stays 1.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioVideoView2)
        fullWidth = typedArray.getBoolean(R.styleable.RatioVideoView2_fullWidth, false)
        ratio = typedArray.getFloat(R.styleable.RatioVideoView2_ratio, 1f)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fullWidth) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outSize = Point()
            wm.defaultDisplay.getSize(outSize)
            // A 1080 px display with ratio 0.5625 gives 1080 by 607, because toInt truncates
            // 607.5.
            setMeasuredDimension(outSize.x, (ratio * outSize.x).toInt())
        } else {
            // With a zero minimum, getDefaultSize returns the spec size for AT_MOST and EXACTLY
            // and 0 for UNSPECIFIED.
            val widthSize = View.getDefaultSize(0, widthMeasureSpec)
            setMeasuredDimension(widthSize, View.getDefaultSize(0, heightMeasureSpec))
        }
    }
}
