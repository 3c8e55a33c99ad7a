/*
 * Draws an image tile in one of three states chosen by state. IDLE shows the drawable's bitmap
 * with a name label in the bottom-right corner. SELECTED redraws that bitmap shrunk inside a
 * margin of selectedPadding and swaps the label colors. PROGRESS shows the bare bitmap, and
 * onDrawForeground then darkens the tile and draws a square-cornered frame whose edges fill with
 * accentColor as currentProgress climbs from 0 to 100. Only the state and currentProgress setters
 * call invalidate, so a change to accentColor, textColor or itemName shows only at the next redraw
 * that has another cause.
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
import app.common.AppContext.application
import app.common.getColorCompat
import com.tortalia.cartoon.editor.R

class RectResourceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Progress units per frame edge. Four edges make 0 to 100 a full trip, and values of 100
         * or more keep every edge full.
         */
        private const val PROGRESS_SEGMENT = 25
    }

    enum class ItemState {
        IDLE,
        PROGRESS,
        SELECTED
    }

    /**
     * Starts in PROGRESS, so a new tile shows the overlay and frame until a caller changes the
     * state.
     */
    public var state: ItemState = ItemState.PROGRESS
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read only by onDrawForeground in PROGRESS: 0 to 25 fills the top edge, 25 to 50 the right
     * edge, and so on.
     */
    public var currentProgress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Used as the IDLE label background, as the SELECTED label text and as the progress fill
     * color.
     */
    public var accentColor = Color.WHITE
    /**
     * Used as the IDLE label text and as the SELECTED label background.
     */
    public var textColor = Color.BLACK
    public var itemName = "name"

    /**
     * 5dp in pixels, rounded by adding 0.5 before truncating, so density 2 gives 10. It is both
     * the SELECTED inset margin and the frame stroke width.
     */
    private val selectedPadding by lazy {
        (5 * application.resources.displayMetrics.density + 0.5f).toInt()
    }
    /**
     * 3dp in pixels (6 at density 2). It is the gap between the label text and the edges of its
     * background.
     */
    private val namePadding by lazy {
        (3 * application.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * super.onDraw is not called, so the bitmap is drawn by hand at its own pixel size from the
     * top-left, ignoring the ImageView scale type. A drawable that is not a BitmapDrawable draws
     * nothing here.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            when (state) {
                ItemState.IDLE -> {
                    if (drawable != null && drawable is BitmapDrawable) {
                        (drawable as BitmapDrawable).bitmap?.let {
                            canvas.drawBitmap(it, 0f, 0f, null)
                        }
                    }

                    val textPaint = Paint(
                        Paint.ANTI_ALIAS_FLAG
                    ).apply {
                        color = textColor
                        textSize = (10 * application.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    }
                    val textBounds = Rect()
                    textPaint.getTextBounds(itemName, 0, itemName.length, textBounds)

                    // Right-aligns the label. Example: width 200, text 50px wide and namePadding 6
                    // give left 150, a background from x 138 to 200 and text from x 144 to 194, so
                    // the text sits 6px inside both edges.
                    val left = width.toFloat() - textPaint.measureText(itemName)
                    val bottom = height.toFloat()

                    val backgroundRectPaint = Paint().apply {
                        style = Paint.Style.FILL
                        color = accentColor
                    }


                    // textBounds.top is negative (the height above the baseline), so the
                    // background rises by the text height plus twice namePadding. This leaves
                    // namePadding above the text and below its baseline.
                    canvas.drawRect(
                        left - namePadding * 2,
                        height + textBounds.top.toFloat() - namePadding * 2,

                        width.toFloat(),
                        height.toFloat(),

                        backgroundRectPaint
                    )

                    canvas.drawText(itemName, left - namePadding, bottom - namePadding, textPaint)
                }
                ItemState.PROGRESS -> {
                    if (drawable != null && drawable is BitmapDrawable) {
                        (drawable as BitmapDrawable).bitmap?.let {
                            canvas.drawBitmap(it, 0f, 0f, null)

                        }
                    }
                }
                ItemState.SELECTED -> {
                    if (drawable != null && drawable is BitmapDrawable) {
                        (drawable as BitmapDrawable).bitmap?.let { src ->
                            val imageW = src.width - selectedPadding * 2
                            val imageH = src.height - selectedPadding * 2


                            // Precondition: the bitmap must be larger than twice selectedPadding
                            // on both sides, or createBitmap throws. A bitmap with a null config
                            // throws at the !!.
                            Bitmap.createBitmap(
                                imageW,
                                imageH,
                                src.config!!
                            )?.let {
                                // Fit the source centered into the inset area
                                val scale = (imageW.toFloat() / src.width.toFloat())
                                    .coerceAtMost(imageH.toFloat() / src.height.toFloat())
                                // Example: a 200x100 source with padding 10 gives a 180x80 target
                                // and scale min(0.9, 0.8) = 0.8. The resulting 160x80 image spans
                                // x 10 to 170, so the leftover width is split evenly.
                                val pivotPointX: Float = imageW / 2.toFloat()
                                val pivotPointY: Float = imageH / 2.toFloat()


                                val fillMatrix = RectF(
                                    pivotPointX - src.width * scale / 2.toFloat(),
                                    pivotPointY - src.height * scale / 2.toFloat(),
                                    pivotPointX - src.width * scale / 2.toFloat() + src.width * scale,
                                    pivotPointY + src.height * scale / 2.toFloat()
                                )

                                Canvas(it).drawBitmap(
                                    src,
                                    null,
                                    fillMatrix,
                                    null
                                )

                                // Offsetting by selectedPadding leaves an equal margin on all
                                // sides within the source bitmap's footprint.
                                canvas.drawBitmap(it, selectedPadding.toFloat(), selectedPadding.toFloat(), null)

                            }

                        }
                    }
                    // Same label as IDLE, with the two colors swapped and everything moved in by
                    // selectedPadding so it sits inside the margin.
                    val textPaint = Paint(
                        Paint.ANTI_ALIAS_FLAG
                    ).apply {
                        color = accentColor
                        textSize = (10 * application.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    }
                    val textBounds = Rect()
                    textPaint.getTextBounds(itemName, 0, itemName.length, textBounds)

                    val left = width.toFloat() - textPaint.measureText(itemName)
                    val bottom = height.toFloat()

                    val backgroundRectPaint = Paint().apply {
                        style = Paint.Style.FILL
                        color = textColor
                    }


                    canvas.drawRect(
                        left - namePadding * 2 - selectedPadding,
                        height + textBounds.top.toFloat() - namePadding * 2 - selectedPadding,

                        width.toFloat() - selectedPadding,
                        height.toFloat() - selectedPadding,

                        backgroundRectPaint
                    )

                    canvas.drawText(itemName, left - namePadding - selectedPadding, bottom - namePadding - selectedPadding, textPaint)

                }
            }


        }
    }

    /**
     * Runs after the view's content is drawn, so the overlay and frame cover the bitmap. Only
     * PROGRESS draws anything here.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (state == ItemState.PROGRESS && canvas != null) {
            val backgroundRectPaint = Paint().apply {
                style = Paint.Style.FILL
                color = getColorCompat(R.color.black_overlay_forty)
            }
            canvas.drawRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                backgroundRectPaint
            )
            val progressBorderPaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = selectedPadding.toFloat()
                color = getColorCompat(R.color.black_overlay_forty)
            }

            // The frame spans the middle two fifths of the width and the middle half of the
            // height, using integer division. The stroke is centered on these edges and reaches
            // selectedPadding / 2 to either side, which is why every progress bar below is offset
            // by that half width.
            canvas.drawRoundRect(
                RectF(
                    (width / 2 - width / 5).toFloat(),
                    (height / 2 - height / 4).toFloat(),
                    (width / 2 + width / 5).toFloat(),
                    (height / 2 + height / 4).toFloat()
                ),
                0f,
                0f,
                progressBorderPaint
            )
            val progressPaint = Paint().apply {
                style = Paint.Style.FILL
                color = accentColor
            }

            // Progress fills the border clockwise: top, right, bottom, left, one quarter each
            val progressFill = if (currentProgress >= PROGRESS_SEGMENT) {
                1f
            } else {
                currentProgress.toFloat() / PROGRESS_SEGMENT.toFloat()
            }

            // The top bar grows rightward from the outer left corner. Its full length, (width / 5
            // + selectedPadding / 2) * 2, covers the stroke ends, so the corners close.
            canvas.drawRect(
                RectF(
                    (width / 2 - width / 5 - selectedPadding / 2).toFloat(),
                    (height / 2 - height / 4 - selectedPadding / 2).toFloat(),
                    ((width / 2 - width / 5 - selectedPadding / 2).toFloat() + (width / 5 + selectedPadding / 2) * 2 * progressFill).toFloat(),
                    (height / 2 - height / 4 + selectedPadding / 2).toFloat(),
                ),
                progressPaint
            )

            // Example: a 200x200 view with padding 10 has a frame from (60,50) to (140,150).
            // Progress 60 fills the top bar from x 55 to 145 and the whole right bar. The bottom
            // bar gets a fill of (60 - 50) / 25 = 0.4, so it spans x 109 to 145.
            val rightProgress = currentProgress


            // The right bar starts once the top bar is full and grows downward from the outer
            // top-right corner.
            if (rightProgress >= PROGRESS_SEGMENT) {
                val rightProgressFill = if (rightProgress >= PROGRESS_SEGMENT * 2) {
                    1f
                } else {
                    (rightProgress - PROGRESS_SEGMENT).toFloat() / PROGRESS_SEGMENT.toFloat()
                }

                canvas.drawRect(
                    RectF(
                        (width / 2 + width / 5 - selectedPadding / 2).toFloat(),
                        (height / 2 - height / 4 - selectedPadding / 2).toFloat(),
                        (width / 2 + width / 5 + selectedPadding / 2).toFloat(),
                        ((height / 2 - height / 4 - selectedPadding / 2) + (height / 4 + selectedPadding / 2) * 2 * rightProgressFill).toFloat(),
                    ),
                    progressPaint
                )

            }


            // The bottom bar grows leftward: its left edge moves while its right edge stays at the
            // frame's outer right.
            if (rightProgress >= PROGRESS_SEGMENT * 2) {
                val bottomProgress = if (rightProgress >= PROGRESS_SEGMENT * 3) {
                    1f
                } else {
                    (rightProgress - PROGRESS_SEGMENT * 2).toFloat() / PROGRESS_SEGMENT.toFloat()
                }


                canvas.drawRect(
                    RectF(
                        ((width / 2 + width / 5 + selectedPadding / 2).toFloat() - (width / 5 + selectedPadding / 2) * 2 * bottomProgress).toFloat(),
                        (height / 2 + height / 4 - selectedPadding / 2).toFloat(),
                        (width / 2 + width / 5 + selectedPadding / 2).toFloat(),
                        (height / 2 + height / 4 + selectedPadding / 2).toFloat()
                    ),
                    progressPaint
                )


            }


            // The left bar grows upward from the bottom-left by moving its top edge. At 100 the
            // whole frame is covered.
            if (rightProgress >= PROGRESS_SEGMENT * 3) {

                val leftProgress = if (rightProgress >= PROGRESS_SEGMENT * 4) {
                    1f
                } else {
                    (rightProgress - PROGRESS_SEGMENT * 3).toFloat() / PROGRESS_SEGMENT.toFloat()
                }

                canvas.drawRect(
                    RectF(
                        (width / 2 - width / 5 - selectedPadding / 2).toFloat(),
                        ((height / 2 + height / 4 + selectedPadding / 2).toFloat() - (height / 4 + selectedPadding / 2) * 2 * leftProgress).toFloat(),
                        (width / 2 - width / 5 + selectedPadding / 2).toFloat(),
                        (height / 2 + height / 4 + selectedPadding / 2).toFloat()
                    ),
                    progressPaint
                )


            }
        }
    }

}
