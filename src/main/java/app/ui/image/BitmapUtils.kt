package app.ui.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF

/**
 * Pixel work on int[] (getPixels/setPixels), so results hold without a native canvas.
 */
object BitmapUtils {
    /**
     * Receives the bitmap a capture produced, or null when there was nothing to capture.
     */
    interface CropCallback {
        fun onCropped(bitmap: Bitmap?)
    }

    /**
     * The two gradient stops of the editor's highlight: positions first, colours second.
     */
    class GradientColors(val first: FloatArray, val second: IntArray) {
        fun colors(): IntArray = second
    }

    private val gradient = GradientColors(floatArrayOf(0f, 1f), intArrayOf(Color.argb(255, 100, 0, 255), Color.argb(255, 255, 0, 200)))

    val instance: BitmapUtils
        @JvmName("instance") get() = this

    fun getInstance(): BitmapUtils = this

    val gradientColors: GradientColors
        @JvmName("gradientColors") get() = gradient

    fun getGradientColors(): GradientColors = gradient

    private fun pixelsOf(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    private fun bitmapOf(pixels: IntArray, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap {
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, x, y, width, height)
        return bitmapOf(pixels, width, height)
    }

    /**
     * Nearest-neighbour scale to exactly width×height.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val src = pixelsOf(bitmap)
        val out = IntArray(width * height)
        for (y in 0 until height) {
            val sy = minOf(bitmap.height - 1, (y * bitmap.height.toLong() / height).toInt())
            for (x in 0 until width) {
                val sx = minOf(bitmap.width - 1, (x * bitmap.width.toLong() / width).toInt())
                out[y * width + x] = src[sy * bitmap.width + sx]
            }
        }
        return bitmapOf(out, width, height)
    }

    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap = scaleBitmap(bitmap, width, height)

    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap = scaleBitmap(bitmap, width, height)

    /**
     * Scales to the largest size inside width×height that keeps the aspect ratio.
     */
    fun fitToCanvas(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val ratio = minOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        return scaleBitmap(bitmap, maxOf(1, (bitmap.width * ratio).toInt()), maxOf(1, (bitmap.height * ratio).toInt()))
    }

    fun fitToSize(bitmap: Bitmap, width: Int, height: Int): Bitmap = fitToCanvas(bitmap, width, height)

    /**
     * Scales to cover width×height, then crops the centre to exactly that size.
     */
    fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val ratio = maxOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val scaled = scaleBitmap(bitmap, maxOf(width, (bitmap.width * ratio).toInt()), maxOf(height, (bitmap.height * ratio).toInt()))
        return crop(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
    }

    /**
     * Crops to the box of non-transparent pixels; the box comes back in the bitmap's coordinates.
     */
    fun cropToContent(bitmap: Bitmap): Pair<Bitmap, RectF> {
        val pixels = pixelsOf(bitmap)
        var left = bitmap.width
        var top = bitmap.height
        var right = -1
        var bottom = -1
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                if (pixels[y * bitmap.width + x] ushr 24 != 0) {
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return Pair(crop(bitmap, 0, 0, bitmap.width, bitmap.height), RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()))
        val cropped = crop(bitmap, left, top, right - left + 1, bottom - top + 1)
        return Pair(cropped, RectF(left.toFloat(), top.toFloat(), (right + 1).toFloat(), (bottom + 1).toFloat()))
    }

    fun trimToContent(bitmap: Bitmap): Pair<Bitmap, RectF> = cropToContent(bitmap)

    /**
     * Keeps each pixel's alpha and gives it the colour's RGB.
     */
    fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
        val pixels = pixelsOf(bitmap)
        val rgb = color and 0xffffff
        for (i in pixels.indices) {
            val alpha = (pixels[i] ushr 24) * Color.alpha(color) / 255
            pixels[i] = (alpha shl 24) or rgb
        }
        return bitmapOf(pixels, bitmap.width, bitmap.height)
    }

    /**
     * The mask in the editor's half-transparent purple, argb(128, 100, 0, 255).
     */
    fun maskWithDefaultColor(mask: Bitmap): Bitmap = tintBitmap(mask, Color.argb(128, 100, 0, 255))

    /**
     * Draws src over dst with the Porter-Duff mode; the result has dst's size, src is sampled at
     * the same coordinates (scaled when the sizes differ).
     */
    private fun porterDuff(dst: Bitmap, src: Bitmap, mode: PorterDuff.Mode): Bitmap {
        val source = if (src.width == dst.width && src.height == dst.height) src else scaleBitmap(src, dst.width, dst.height)
        val d = pixelsOf(dst)
        val s = pixelsOf(source)
        for (i in d.indices) {
            d[i] = composePixel(s[i], d[i], mode)
        }
        return bitmapOf(d, dst.width, dst.height)
    }

    private fun composePixel(src: Int, dst: Int, mode: PorterDuff.Mode): Int {
        val sa = (src ushr 24) / 255f
        val da = (dst ushr 24) / 255f
        // Source and destination weights of the Porter-Duff equations.
        val (fs, fd) = when (mode) {
            PorterDuff.Mode.CLEAR -> 0f to 0f
            PorterDuff.Mode.SRC -> 1f to 0f
            PorterDuff.Mode.DST -> 0f to 1f
            PorterDuff.Mode.DST_OVER -> (1 - da) to 1f
            PorterDuff.Mode.SRC_IN -> da to 0f
            PorterDuff.Mode.DST_IN -> 0f to sa
            PorterDuff.Mode.SRC_OUT -> (1 - da) to 0f
            PorterDuff.Mode.DST_OUT -> 0f to (1 - sa)
            PorterDuff.Mode.SRC_ATOP -> da to (1 - sa)
            PorterDuff.Mode.DST_ATOP -> (1 - da) to sa
            PorterDuff.Mode.XOR -> (1 - da) to (1 - sa)
            else -> 1f to (1 - sa)
        }
        val a = sa * fs + da * fd
        if (a <= 0f) return 0
        fun channel(shift: Int): Int {
            val sc = ((src shr shift) and 0xff) * sa
            val dc = ((dst shr shift) and 0xff) * da
            return ((sc * fs + dc * fd) / a).toInt().coerceIn(0, 255)
        }
        return ((a * 255 + 0.5f).toInt() shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }

    /**
     * first drawn onto second.
     */
    fun composeBitmapsDefault(first: Bitmap, second: Bitmap, mode: PorterDuff.Mode): Bitmap = porterDuff(second, first, mode)

    fun composeBitmaps(first: Bitmap, second: Bitmap, mode: PorterDuff.Mode): Bitmap = porterDuff(second, first, mode)

    fun blend(first: Bitmap, second: Bitmap, mode: PorterDuff.Mode): Bitmap = porterDuff(second, first, mode)

    /**
     * bitmap drawn onto mask, as the others' first onto second: with DST_IN, mask's pixels where
     * bitmap is opaque.
     */
    fun applyMask(bitmap: Bitmap, mask: Bitmap, mode: PorterDuff.Mode): Bitmap = porterDuff(mask, bitmap, mode)
}
