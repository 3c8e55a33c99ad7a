/*
 * Seek bar that paints a white 6-pixel fill beneath the standard drawing, either from the left
 * edge or outward from the centre. With type 1, progress is read and written as -50 to 50 around a
 * stored midpoint of 50. Drawing always reads the stored value through customProgress.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class CustomCompatSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    private val progressRect = Rect()
    private var type = 0 //0从左侧填充，其他值从中间填充；1时进度以50为中点
    private val paint = Paint()
    private val barHeight = 6
    private val customProgress: Int
        get() = super.getProgress()

    override fun getProgress(): Int {
        return if (type == 1) super.getProgress() - 50 else super.getProgress()
    }

    fun setType(type: Int) {
        this.type = type
        max = 100
    }

    override fun onDraw(canvas: Canvas) {
        if (type == 0) {
            // The fill runs from x 0 to width times progress over max; with width 200 and progress
            // 30 the rect spans 0 to 60, 6 pixels tall around the vertical centre.
            progressRect[0, height / 2 - barHeight / 2, (width.toFloat() / max * customProgress).toInt()] =
                height / 2 + barHeight / 2
            paint.color = Color.WHITE
            canvas?.drawRect(progressRect, paint)
        } else {
            if (customProgress >= 50) {
                progressRect[width / 2, height / 2 - barHeight / 2, width / 2 + (width.toFloat() / max * (customProgress - max / 2)).toInt()] =
                    height / 2 + barHeight / 2
                paint.color = Color.WHITE
                canvas?.drawRect(progressRect, paint)
            }
            if (customProgress < 50) {
                // Below the midpoint the fill grows left from the centre: with width 200 and a
                // stored value of 30, left is 100 minus 40, so the rect spans 60 to 100.
                progressRect[width / 2 - (width.toFloat() / max * (max / 2 - customProgress)).toInt(), height / 2 - barHeight / 2, width / 2] =
                    height / 2 + barHeight / 2
                paint.color = Color.WHITE
                canvas?.drawRect(progressRect, paint)
            }
        }
        // This is called last, so the standard track and thumb are drawn on top of the fill.
        super.onDraw(canvas)
    }

    override fun setProgress(progress: Int) {
        if (type == 1) super.setProgress(progress + 50) else super.setProgress(progress)
    }
}
