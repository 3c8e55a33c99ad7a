/*
 * Draws an image list item in one of three states. IDLE draws the bitmap with a name label boxed
 * in the bottom-right corner. SELECTED shrinks the bitmap inside a padded frame and swaps the
 * label colours. PROGRESS draws the bitmap, then onDrawForeground covers it with a tint and a
 * rectangular outline that fills clockwise as currentProgress rises from 0 to 100. Setting state
 * or currentProgress invalidates the view, so the next draw shows the change. The paddings are
 * converted from dp to pixels once, lazily, using the app context's density.
 */
package com.tortalia.cartoon.editor.widget.rect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContext
import com.tortalia.cartoon.editor.R

class CommonListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Every branch stores the value and invalidates, so assigning the same state again still
     * causes a redraw.
     */
    var state : ItemState = ItemState.PROGRESS
        set(value) {
            if (field == ItemState.PROGRESS && value != ItemState.PROGRESS) {
                field = value
                invalidate()
            } else if (field != value) {
                field = value
                invalidate()
            } else {
                field = value
                invalidate()
            }
        }
    /**
     * Read as a percentage, with 25 points per outline edge. Values of 100 or more fill all four
     * edges.
     */
    var currentProgress = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Fills the label box in IDLE, colours the label text in SELECTED, and fills the progress
     * bars.
     */
    @JvmField
    var backgroundColor: Int = Color.WHITE
    var textColor: Int = Color.BLACK
    var itemName : String = "name"
    /**
     * Converts 3 dp to whole pixels, rounded: at density 2.0 this gives 6 px. selectedPadding
     * gives 10 px at the same density.
     */
    private val namePaddingLazy = lazy {
        (3 * AppContext.context().resources.displayMetrics.density + .5f).toInt()
    }
    private val selectedPaddingLazy = lazy {
        return@lazy (5 * AppContext.context().resources.displayMetrics.density + .5f).toInt()
    }
    private val namePadding : Int get() = namePaddingLazy.value
    private val selectedPadding : Int get() = selectedPaddingLazy.value

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        when (state) {
            ItemState.IDLE -> {
                // Only a BitmapDrawable is drawn, at the origin and unscaled. Any other drawable
                // draws no image.
                drawable.takeIf { it is BitmapDrawable }?.let {drawable ->
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    bitmap?.let {
                        canvas.drawBitmap(it, 0f, 0f, null)
                    }
                }
                val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = textColor
                    // The text size is 10 dp rounded to a whole pixel.
                    textSize = (10 * AppContext.context().resources.displayMetrics.density + .5f).toInt().toFloat()
                }
                val nameRect = Rect()
                namePaint.getTextBounds(itemName, 0, itemName.length, nameRect)
                // Places the text so its measured width ends at the view's right edge.
                val nameX = width - namePaint.measureText(itemName)
                val nameY = height.toFloat()

                val paint= Paint().also {
                    it.style = Paint.Style.FILL
                    it.color = backgroundColor
                }
                // nameRect.top is negative (above the baseline), so the box starts 2*namePadding
                // above the text top and runs to the view's bottom-right corner. Example: a 40 px
                // label in a 200 px wide view at 6 px padding gives nameX 160 and a box left of
                // 148.
                canvas.drawRect(nameX - 2 * namePadding, nameY + nameRect.top - 2 * namePadding,
                        width.toFloat(), height.toFloat(), paint)

                // Moving the baseline up and left by namePadding keeps the text inside the box.
                canvas.drawText(itemName, nameX - namePadding, nameY - namePadding, namePaint)
            }
            ItemState.SELECTED -> {
                // draw image
                drawable.takeIf { it is BitmapDrawable }?.let {drawable ->

                    val bitmap = (drawable as BitmapDrawable).bitmap
                    bitmap?.let {
                        // scale bitmap to specific size
                        val cw = bitmap.width - 2 * selectedPadding
                        val ch = bitmap.height - 2 * selectedPadding
                        val iw = bitmap.width
                        val ih = bitmap.height
                        val scale = (cw.toFloat()/iw).coerceAtMost(ch.toFloat()/ih)
                        val rw = scale * iw
                        val rh = scale * ih
                        val rectf = RectF((cw-rw)/2, (ch-rh)/2, rw + (cw-rw)/2, rh + (ch-rh)/2)
                        // A new bitmap is allocated on each SELECTED draw. It is drawn offset by
                        // selectedPadding, so a border of that width stays uncovered.
                        val newBitmap = Bitmap.createBitmap(cw, ch, bitmap.config!!)
                        Canvas(newBitmap).drawBitmap(bitmap, null, rectf, null)
                        newBitmap?.let {
                            canvas.drawBitmap(it, 1f * selectedPadding , 1f * selectedPadding , null)
                        }
                    }
                }

                // draw name
                val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    // Text and box colours are swapped compared with IDLE.
                    color = backgroundColor
                    textSize = (10 * AppContext.context().resources.displayMetrics.density + .5f).toInt().toFloat()
                }
                val nameRect = Rect()
                namePaint.getTextBounds(itemName, 0, itemName.length, nameRect)
                val nameX = width - namePaint.measureText(itemName)
                val nameY = height.toFloat()

                val paint= Paint().also {
                    it.style = Paint.Style.FILL
                    it.color = textColor
                }
                // The box and the text are moved up and left by selectedPadding so they stay
                // inside the padded frame.
                canvas.drawRect(nameX - 2 * namePadding - selectedPadding, nameY + nameRect.top - 2 * namePadding - selectedPadding,
                    width.toFloat() - selectedPadding, height.toFloat()  - selectedPadding, paint)

                canvas.drawText(itemName, nameX - namePadding - selectedPadding, nameY - namePadding - selectedPadding, namePaint)
            }
            ItemState.PROGRESS -> {
                // Only the bitmap is drawn here. The progress overlay is drawn in
                // onDrawForeground, which runs after the content is drawn.
                drawable.takeIf { it is BitmapDrawable }?.let {drawable ->
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    bitmap?.let {
                        canvas.drawBitmap(it, 0f, 0f, null)
                    }
                }
            }
        }

    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        when (state) {
            ItemState.PROGRESS -> {
                canvas?.let {
                    val bgPaint = Paint().apply {
                        style = Paint.Style.FILL
                        // A full-view rectangle in the progress colour covers the bitmap.
                        color = AppContext.colorOf(this@CommonListItemView, R.color.item_progress_color)
                    }
                    it.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

                    val progressStrokePain = Paint().apply {
                        style = Paint.Style.STROKE
                        strokeWidth = 1f * selectedPadding
                        color = AppContext.colorOf(this@CommonListItemView, R.color.item_progress_color)
                    }
                    // The outline covers the central 2/5 of the width and 1/2 of the height, using
                    // integer division. A 200x160 view gives x 60..140 and y 40..120.
                    val progressLefTopX = 1f * (width / 2 - width / 5)
                    val progressLefTopY = 1f * (height / 2 - height / 4)
                    val progressRightBottomX = 1f * (width / 2  + width / 5)
                    val progressRightBottomY = 1f * (height / 2  + height / 4)

                    val progressRect = RectF(progressLefTopX, progressLefTopY, progressRightBottomX, progressRightBottomY)
                    it.drawRoundRect(progressRect, 0f, 0f, progressStrokePain)

                    // the progress fills the frame clockwise, one edge per quarter: top, right, bottom, left
                    val colorPain = Paint().apply {
                        style = Paint.Style.FILL
                        color = backgroundColor
                    }
                    // Fraction of the top edge that is filled: progress 10 gives 0.4.
                    val progressPercent = if (currentProgress >= 25) {
                        1f
                    } else {
                        currentProgress / 25f
                    }
                    // A band selectedPadding thick, centred on the outline's top edge, grows
                    // rightward from the top-left corner. Its full length of 2*(selectedPadding/2
                    // + width/5) also covers the corners.
                    val left = progressLefTopX - selectedPadding / 2
                    val top = progressLefTopY - selectedPadding / 2
                    val right = left + (selectedPadding / 2 + width / 5) * 2 * progressPercent
                    val bottom = progressLefTopY + selectedPadding / 2
                    val colorRect = RectF(left, top, right, bottom)
                    it.drawRect(colorRect, colorPain)

                    if (currentProgress >= 25) {
                        // The right edge grows downward: progress 30 fills 5/25 = 0.2 of it.
                        val progressPercent = if (currentProgress >= 50) {
                            1f
                        } else {
                            (currentProgress % 25) / 25f
                        }
                        val left = 1f * (width / 2 + width / 5 - selectedPadding / 2)
                        val top = 1f * (height / 2 - height / 4 - selectedPadding/2)
                        val right = 1f * (width / 2 + width / 5 + selectedPadding / 2)
                        val bottom = top + (selectedPadding / 2 + height / 4) * 2 * progressPercent
                        val colorRect = RectF(left, top, right, bottom)
                        it.drawRect(colorRect, colorPain)
                    }

                    if (currentProgress >= 50) {
                        // The bottom edge grows leftward from the bottom-right corner: progress 60
                        // fills 10/25 = 0.4.
                        val progressPercent = if (currentProgress >= 75) {
                            1f
                        } else {
                            (currentProgress % 50) / 25f
                        }
                        val right = 1f * (width / 2 + width / 5 + selectedPadding / 2)
                        val bottom = 1f * (height / 2 + height / 4 + selectedPadding / 2)
                        val left = right - (selectedPadding / 2 + width / 5) * 2 * progressPercent
                        val top = 1f * (height / 2 + height / 4 - selectedPadding / 2)
                        val colorRect = RectF(left, top, right, bottom)
                        it.drawRect(colorRect, colorPain)
                    }

                    if (currentProgress >= 75) {
                        // The left edge grows upward from the bottom-left corner: 90 gives 0.6,
                        // and 100 or more keeps 1.
                        var progressPercent = 1f
                        if (currentProgress < 100) {
                            progressPercent = (currentProgress % 75) / 25f
                        }
                        val right = 1f * (width / 2 - width / 5 + selectedPadding / 2)
                        val bottom = 1f * (height / 2 + height / 4 + selectedPadding / 2)
                        val left = 1f * (width / 2 - width / 5 - selectedPadding / 2)
                        val top = bottom - (selectedPadding / 2 + height / 4) * 2 * progressPercent
                        val colorRect = RectF(left, top, right, bottom)
                        it.drawRect(colorRect, colorPain)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * PROGRESS is the starting value of state.
     */
    enum class ItemState { IDLE, PROGRESS, SELECTED }
}
