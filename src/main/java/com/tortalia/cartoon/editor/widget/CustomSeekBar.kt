/*
 * Seek bar that paints its own white progress line beneath the stock drawing, in one of two modes
 * chosen by type. In mode 1, getProgress and setProgress shift the stored 0..100 value by 50, so
 * callers see -50..50. onDraw reads the raw value through customProgress and grows the line
 * outward from the centre. Mode 0 passes values through unchanged and fills from the left edge.
 */
package com.tortalia.cartoon.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class CustomSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    // 0: 普通进度, 1: 以中点为零的双向进度
    var type: Int = 0
        set(value) {
            // Setting type resets max to 100, which the fixed shift of 50 in mode 1 depends on.
            field = value
            max = 100
        }

    var bounds = Rect()
    var paint = Paint()
    var lineWidth = 6

    /**
     * Raw stored progress, bypassing the shifted getProgress override.
     */
    private val customProgress: Int
        get() = super.getProgress()

    override fun getProgress(): Int {
        return if (type == 1) {
            super.getProgress() - 50
        } else {
            super.getProgress()
        }
    }

    override fun onDraw(canvas: Canvas) {
        //进度画在后面
        if (type == 0) {
            val left = 0
            val top = this.height / 2 - lineWidth / 2
            // For width 200, max 100 and progress 30, right is 60.
            val right = (this.width.toFloat() / max * customProgress).toInt()
            val bottom = this.height / 2 + lineWidth / 2
            bounds.set(left, top, right, bottom)
            paint.color = Color.WHITE
            canvas?.drawRect(bounds, paint)
        } else {
            if (customProgress >= 50) {
                //绘制中点右侧的矩形
                val left = this.width / 2
                val top = this.height / 2 - lineWidth / 2
                // For width 200 and raw progress 75, right = 100 + 2 * 25 = 150.
                val right =
                    this.width / 2 + (this.width.toFloat() / max * (customProgress - max / 2)).toInt()
                val bottom = this.height / 2 + lineWidth / 2
                bounds.set(left, top, right, bottom)
                paint.color = Color.WHITE
                canvas?.drawRect(bounds, paint)
            }
            if (customProgress < 50) {
                //绘制中点左侧的矩形
                val left =
                    this.width / 2 - (this.width.toFloat() / max * (max / 2 - customProgress)).toInt()
                val top = this.height / 2 - lineWidth / 2
                val right = this.width / 2
                val bottom = this.height / 2 + lineWidth / 2
                bounds.set(left, top, right, bottom)
                paint.color = Color.WHITE
                canvas?.drawRect(bounds, paint)
            }
        }

        // Called last so the stock track and thumb are drawn over the custom line.
        super.onDraw(canvas)
    }

    override fun setProgress(progress: Int) {
        if (type == 1) {
            // Callers pass -50..50, so 0 stores 50, the centre; the base class clamps the result
            // to 0..max.
            super.setProgress(progress + 50)
        } else {
            super.setProgress(progress)
        }
    }
}
