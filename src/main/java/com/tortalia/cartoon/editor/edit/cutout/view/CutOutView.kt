/*
 * Lets the user paint or erase over a mask image with one finger, and zoom and pan the view with
 * two. loadImages scales the mask and background to a target size and makes drawBitmap, a copy of
 * the mask that strokes are painted into through drawCanvas; onDraw then draws the background and
 * a half-transparent drawBitmap, centered along one axis. Each finished stroke is saved with
 * copies of its path and paint, and lastStrokeIndex marks the last one applied, so redrawStrokes
 * rebuilds drawBitmap from the mask and replays only that prefix. loadImages must run before any
 * stroke is painted, since drawCanvas stays null until then. Callback methods get a freshly
 * rendered snapshot of the view at stroke start, move and abort.
 */
package com.tortalia.cartoon.editor.edit.cutout.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.common.AppContext as AppUtils
import app.ui.image.BitmapUtils
import kotlin.math.sqrt

class CutOutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  View(context, attrs) {
  /**
   * Stroke being drawn: created on the first ACTION_DOWN, reset after each stroke, and set to null
   * when a second finger lands.
   */
  var path: Path? = null

  private var drawCanvas: Canvas? = null

  var backgroundBitmap: Bitmap? = null
  var maskBitmap: Bitmap? = null
  var drawBitmap: Bitmap? = null

  private var lastX: Float = 0f
  private var lastY: Float = 0f

  /**
   * Size the images are scaled to; together with the view size it also gives the offset that
   * onDraw and onTouchEvent use.
   */
  var targetWidth: Int = 0
  var targetHeight: Int = 0
  private var drawing: Boolean = false

  /**
   * When true, onDraw draws a circle of paintSize diameter at the center of the target area.
   */
  var sizeChange: Boolean = false
  var callback: Callback? = null
  private var multiTouch: Boolean = false
  /**
   * Despite its name, set to the latest finger distance after each pinch move, so each scale step
   * is incremental.
   */
  private var startDistance: Double = 0.0
  private var currentDistance: Double = 0.0

  private var pinchStartX0: Float = 0f
  private var pinchStartY0: Float = 0f
  private var pinchStartX1: Float = 0f
  private var pinchStartY1: Float = 0f

  /**
   * Index in strokes of the last applied stroke; -1 means none. Strokes after it stay in the list
   * until the next finished stroke trims them.
   */
  var lastStrokeIndex = -1
  val strokes = ArrayList<Stroke>()
  var activeIndex = -1

  /**
   * In ERASER the stroke paint gets the CLEAR xfermode, so strokes turn drawBitmap pixels
   * transparent. Saved strokes keep a copy of the paint, so each replays in the mode it was drawn
   * with.
   */
  var mode: EditMode = EditMode.DRAW
    set(value) {
      if (value != field) {
        field = value
        strokePaint?.xfermode = if (value == EditMode.DRAW) null else {
          clearXfermode
        }
      }
    }

  private var drawBitmapPaint: Paint? = null
  private var strokePaint: Paint? = null
  private var cursorPaint: Paint? = null
  private var paintSize: Float = 0f
  private var clearXfermode: Xfermode? = null

  init {
    drawBitmapPaint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG).also {
      // Half alpha lets the background show through the painted mask.
      it.alpha = 128
    }

    strokePaint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG).also {
      it.style = Paint.Style.STROKE
      it.isFilterBitmap = true
      it.strokeJoin = Paint.Join.ROUND
      it.strokeCap = Paint.Cap.ROUND
      it.strokeWidth = paintSize
    }
    cursorPaint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG).also {
      it.style = Paint.Style.STROKE
      it.strokeJoin = Paint.Join.ROUND
      it.strokeCap = Paint.Cap.ROUND
      // 2dp rounded to whole pixels
      it.strokeWidth =
        (2 * AppUtils.getApplication().resources.displayMetrics.density + 0.5f).toInt() * 1.0f
      it.color = Color.WHITE
    }
    paintSize = 20f
    clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  }

  private val canvasBitmap: Bitmap
    get() {
      val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(b)
      draw(canvas)
      canvas.save()
      return b
    }

  fun hasStrokes(): Boolean = lastStrokeIndex >= 0

  // Drops the strokes that come after the current stroke index
  fun trimStrokes() {
    // i counts the index of each element as removeIf visits it; with 5 strokes and lastStrokeIndex
    // 2, indices 3 and 4 are removed.
    var i = -1
    strokes.removeIf {
      i++
      lastStrokeIndex < i
    }
  }

  /**
   * Replaces drawBitmap and drawCanvas, so everything painted earlier is discarded; the view is
   * then redrawn asynchronously.
   */
  fun loadImages(maskBitmap: Bitmap, backgroundBitmap: Bitmap, width: Int, height: Int) {
    this.targetWidth = width
    this.targetHeight = height

    this.maskBitmap = BitmapUtils.scaleBitmap(maskBitmap, targetWidth, targetHeight)
    this.backgroundBitmap = BitmapUtils.scaleBitmap(backgroundBitmap, targetWidth, targetHeight)
    val b = Bitmap.createBitmap(maskBitmap)
    drawBitmap = BitmapUtils.scaleBitmap(b, targetWidth, targetHeight)
    drawCanvas = Canvas(drawBitmap!!)
    postInvalidate()
  }

  /**
   * The stored maskBitmap is already at target size, so reloading keeps that size; strokes
   * 0..lastStrokeIndex are then replayed with their own paints. If either bitmap is null, strokes
   * are drawn over the existing drawCanvas.
   */
  fun redrawStrokes() {
    val bm = maskBitmap
    val bg = backgroundBitmap
    if (bm != null && bg != null) {
      loadImages(bm, bg, targetWidth, targetHeight)
    }
    strokes.forEachIndexed { index, stroke ->
      if (index <= lastStrokeIndex) {
        drawCanvas?.drawPath(stroke.path!!, stroke.paint!!)
      }
    }
    invalidate()
  }

  /**
   * Straight-line distance between the first two pointers, e.g. (0,0) and (3,4) give 5; needs at
   * least two pointers.
   */
  fun pointerDistance(event: MotionEvent): Double {
    val x = event.getX(0) - event.getX(1)
    val y = event.getY(0) - event.getY(1)
    return sqrt((y * y + x * x).toDouble())
  }

  override fun onDraw(canvas: Canvas) {
    // Bounds of the target area, centered along its shorter side
    var d = 0f
    var hd = 0f
    val right: Float
    val bottom: Float

    // Only one axis is offset: for a 1080-wide view and an 800x1200 target, d = 540 - 400 = 140,
    // right = 940, hd stays 0 and centerX = 540. targetWidth / 2 is integer division.
    if (targetHeight > targetWidth) {
      d = (width / 2f) - targetWidth / 2
      right = (width / 2f) + targetWidth / 2
      bottom = height / 2f + targetHeight / 2
    } else {
      hd = (height / 2f) - targetHeight / 2
      right = width / 2f + targetWidth / 2
      bottom = (height / 2f) + (targetHeight / 2)
    }

    val centerX = (right + d) / 2f
    val centerY = (bottom + hd) / 2f

    backgroundBitmap?.let {
      canvas.drawBitmap(
        it,
        d,
        hd,
        null
      )
    }

    drawBitmap?.let { canvas.drawBitmap(it, d, hd, drawBitmapPaint) }
    // lastX and lastY are in target coordinates, so the offset subtracted in onTouchEvent is added
    // back on the same axis.
    if (drawing && !multiTouch) {
      if (targetHeight > targetWidth) {
        canvas.drawOval(
          lastX + d - paintSize / 2, lastY - paintSize / 2,
          lastX + d + paintSize / 2, lastY + paintSize / 2,
          cursorPaint!!
        )
      } else {
        canvas.drawOval(
          lastX - paintSize / 2, lastY + hd - paintSize / 2,
          lastX + paintSize / 2, lastY + hd + paintSize / 2,
          cursorPaint!!
        )
      }
    }
    if (sizeChange) {
      canvas.drawOval(
        centerX - paintSize / 2, centerY - paintSize / 2,
        centerX + paintSize / 2, centerY + paintSize / 2,
        cursorPaint!!
      )
    }
  }


  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val count = event.pointerCount

    // More than two pointers are consumed but ignored; one pointer draws, two pointers pinch.
    if (count > 2) {
      return true
    } else if (count == 1) {
      // After a pinch starts, single-pointer events are refused until multiTouch is cleared, so a
      // remaining finger does not start painting.
      if (multiTouch) {
        return false
      }
      val action = event.action and MotionEvent.ACTION_MASK
      var x = event.x
      var y = event.y

      // Converts to target coordinates with the same offset onDraw uses, so touches map onto
      // drawBitmap pixels.
      if (targetHeight > targetWidth) {
        x -= ((width / 2f) - targetWidth / 2)
      }

      if (targetHeight <= targetWidth) {
        y -= ((height / 2f) - targetHeight / 2)
      }
      when (action) {
        MotionEvent.ACTION_DOWN -> {
          drawing = true
          lastX = x
          lastY = y

          if (path == null) {
            path = Path()
          }
          path?.moveTo(x, y)
          callback?.onStrokeStart(canvasBitmap, x, y)
        }
        MotionEvent.ACTION_MOVE -> {
          drawing = true
          // The previous point becomes the control point and the midpoint the end, which smooths
          // the line; the whole accumulated path is painted onto drawCanvas on every move.
          path?.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f)

          val drawPath = path
          val canvas = drawCanvas

          if (drawPath != null && canvas != null) {
            canvas.drawPath(drawPath, strokePaint!!)
          }
          invalidate()
          lastX = x
          lastY = y
          if (backgroundBitmap != null && drawBitmap != null) {
            // Unlike start and abort, this passes raw view coordinates, not target coordinates.
            callback?.onStrokeMove(canvasBitmap, event.x, event.y)
          }
        }
        MotionEvent.ACTION_UP -> {
          drawing = false
          path?.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f)

          val drawPath = path
          val canvas = drawCanvas
          if (drawPath != null && canvas != null) {
            canvas.drawPath(drawPath, strokePaint!!)
          }
          invalidate()

          // Copies keep the saved stroke unchanged by the reset below and by later size, color or
          // mode changes; trimming first puts the new stroke at lastStrokeIndex + 1.
          path?.let { p ->
            val s = Stroke().also {
              it.path = Path(p)
              it.paint = Paint(strokePaint!!)
            }
            trimStrokes()
            strokes.add(s)
            lastStrokeIndex++
          }
          callback?.onStrokeFinish()
          path?.reset()

          // onStrokeAbort is also called after a finished stroke, right after onStrokeFinish.
          callback?.onStrokeAbort(canvasBitmap, x, y)
        }
        MotionEvent.ACTION_CANCEL -> {
          drawing = false
          path?.reset()
          callback?.onStrokeAbort(canvasBitmap, x, y)
        }
        else -> {
        }
      }
    } else {
      when (event.action and MotionEvent.ACTION_MASK) {
        // The partial stroke is dropped, and redrawStrokes rebuilds drawBitmap from the saved
        // strokes, which also wipes what it had already painted.
        MotionEvent.ACTION_POINTER_DOWN -> {
          multiTouch = true
          drawing = false
          path?.reset()
          path = null
          redrawStrokes()
          callback?.onStrokeAbort(canvasBitmap, event.x, event.y)
          pinchStartX0 = event.getX(0)
          pinchStartX1 = event.getX(1)
          pinchStartY0 = event.getY(0)
          pinchStartY1 = event.getY(1)
          startDistance = pointerDistance(event)
        }
        MotionEvent.ACTION_MOVE -> {

          val x0 = event.getX(0)
          val x1 = event.getX(1)
          val y0 = event.getY(0)
          val y1 = event.getY(1)

          val moveX0 = x0 - pinchStartX0
          val moveX1 = x1 - pinchStartX1
          val moveY0 = y0 - pinchStartY0
          val moveY1 = y1 - pinchStartY1
          pinchStartX0 = x0
          pinchStartX1 = x1
          pinchStartY0 = y0
          pinchStartY1 = y1

          // Panning only happens when zoomed: the pivot moves opposite to the average finger
          // movement and is clamped to the view, e.g. px = -5, py = 2000 with height 1500 becomes
          // 0, 1500.
          if (scaleX > 1) {
            var px = pivotX + -(moveX1 / 2 + moveX0 / 2)
            var py = pivotY + -(moveY1 / 2 + moveY0 / 2)

            if (px < 0 && py < 0) {
              px = 0f
              py = 0f
            } else if (px > 0 && py < 0) {
              if (px > width) {
                px = width.toFloat()
              }
              py = 0f
            } else if (px < 0 && py > 0) {
              px = 0f
              if (py > height) {
                py = height.toFloat()
              }
            } else {
              if (px > width) {
                px = width.toFloat()
              }
              if (py > height) {
                py = height.toFloat()
              }
            }
            pivotX = px
            pivotY = py
          }

          currentDistance = pointerDistance(event)
          // The change in finger distance, as a fraction of the view width, is added to the
          // current scale. It is measured from the distance at the previous move event. The result
          // is clamped to the range 1 to 3.
          val s: Float = ((currentDistance - startDistance) / width.toFloat() + scaleX).toFloat()
          startDistance = currentDistance
          // With width 1000 and scaleX 1.5, a 200 px growth in distance gives s = 1.7.
          if (s < 1f) {
            setScale(1f)
          } else if (s > 3f) {
            setScale(3f)
          } else {
            setScale(s)
          }
        }
        MotionEvent.ACTION_POINTER_UP -> {
          // The remaining finger's events then reach the single-pointer branch, where path is
          // null, so no stroke is painted until a new ACTION_DOWN.
          multiTouch = false
        }
        MotionEvent.ACTION_UP -> {
          pinchStartX0 = 0f
          pinchStartY0 = 0f
          pinchStartX1 = 0f
          pinchStartY1 = 0f
          multiTouch = false
        }
        MotionEvent.ACTION_CANCEL -> {
          multiTouch = false
        }
      }
    }

    return true
  }

  /**
   * Sets both the cursor circle diameter and the width of future strokes; saved strokes keep their
   * own width.
   */
  fun setPaintSize(size: Float) {
    paintSize = size
    strokePaint?.apply {
      strokeWidth = size
    }
  }

  fun setPenColor(color: Int) {
    strokePaint?.also {
      it.color = color
    }
  }

  /**
   * Scales uniformly around pivotX and pivotY, which pinch panning moves.
   */
  fun setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
  }

  /**
   * Holds the path and paint copies that redrawStrokes replays onto drawCanvas.
   */
  class Stroke {
    var path: Path? = null
    var paint: Paint? = null


    override fun equals(other: Any?): Boolean {
      return if (other is Stroke) {
        this.path == other.path
      } else {
        false
      }
    }

    override fun hashCode(): Int {
      var result = path?.hashCode() ?: 0
      result = 31 * result + (paint?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * Every method has an empty default, so an implementer overrides only the events it needs.
   */
  interface Callback {
    fun onStrokeStart(bitmap: Bitmap, x: Float, y: Float) {}
    fun onStrokeFinish() {}
    fun onStrokeMove(bitmap: Bitmap, x: Float, y: Float) {}
    fun onStrokeAbort(bitmap: Bitmap, x: Float, y: Float) {}
  }

  /**
   * The mode setter maps ERASER to a clearing paint and DRAW to normal painting.
   */
  enum class EditMode {
    DRAW, ERASER
  }
}
