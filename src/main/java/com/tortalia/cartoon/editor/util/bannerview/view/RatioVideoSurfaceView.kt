/*
 * Video surface that either takes the full display width, with its height set by a height-to-width
 * ratio, or just takes the sizes its parent offers. Both the ratio and the screen-width switch
 * come only from XML attributes.
 */
package com.tortalia.cartoon.editor.util.bannerview.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView
import app.common.AppContext.appContext as appCtx

open class RatioVideoSurfaceView : VideoPlaySurfaceView {
    var ratio = 1f
        private set
    private var matchScreenWidth = false

    /**
     * Without attributes the ratio stays 1 and screen-width matching stays off.
     */
    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RatioVideoSurfaceView)
        matchScreenWidth = ta.getBoolean(R.styleable.RatioVideoSurfaceView_match_screen_width, false)
        ratio = ta.getFloat(R.styleable.RatioVideoSurfaceView_ratio, 1f)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (matchScreenWidth) {
            val point = Point()
            (appCtx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
            val w = point.x
            // Height is width times ratio, truncated: a 1080-pixel-wide display with ratio 0.5625
            // measures 1080 by 607.
            setMeasuredDimension(w, (w * ratio).toInt())
        } else {
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST and returns 0 for
            // UNSPECIFIED.
            val width = getDefaultSize(0, widthMeasureSpec)
            val height = getDefaultSize(0, heightMeasureSpec)
            setMeasuredDimension(width, height)
        }
    }
}
