/*
 * Mirrors parts of the editor picture left to right and plays the selection blink before a region
 * change finishes. clipAndMirror has the activity's view model clip a bitmap, flips the clip and
 * places it on a view-sized transparent bitmap at the clip's offset, then hands the result to a
 * callback. mirrorElement applies this to either the mask picture and its filtered foreground, or
 * to the current tag's paster. It writes the results back, requests a render and then calls
 * afterMirror. onDismissProcess chooses which blink, if any, plays before afterAnim.
 */
package app.art.mirror

import element.ext.filterBitmap
import element.ext.filterKey
import element.ext.originBitmap
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.widget.ImageView
import app.art.history.ArtEditorContext
import app.common.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.widget.PhotoEditRegionSelectView
import jp.co.cyberagent.android.gpuimage.GLXSurfaceView
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PasterElement
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

class PhotoMirror(private val editActivity: EditActivity) {
    val artContext = ArtEditorContext.instance
    /**
     * Looked up when the mirror is constructed, so the activity's content view must already be
     * set; otherwise findViewById yields null and these non-null properties fail.
     */
    var blinkView: ImageView = editActivity.findViewById(R.id.iv_blink)
    var regionSelectView: PhotoEditRegionSelectView =
            editActivity.findViewById(R.id.area_select_view)
    /**
     * The result is a view-sized bitmap with the mirrored clip at the clip rect's position.
     */
    fun clipAndMirror(bitmap: Bitmap, todo: (resultBitmap: Bitmap) -> Unit) = with(editActivity) {
        // The view model calls back with the clipped bitmap and its rect; the rect's left and top
        // give the offset used to place the flipped clip.
        viewModel
                .clipBitmap(bitmap, object : (Bitmap, RectF) -> Unit {
                    override fun invoke(clippedBitmap: Bitmap, clippedRectF: RectF) {
                        val mirrorNewBitmap = clippedBitmap.let {
                            val matrix = Matrix()
                            // Scaling x by -1 flips horizontally; createBitmap shifts the
                            // transformed bounds back to the origin, so the result keeps the
                            // clip's width and height.
                            matrix.postScale(-1F, 1F)
                            var mirrorNewBitmap: Bitmap? = null
                            // On OutOfMemoryError the unflipped clip is used, so the result is
                            // then placed without mirroring.
                            try {
                                mirrorNewBitmap = Bitmap.createBitmap(
                                        it!!, 0, 0, it.width, it.height, matrix, true)
                            } catch (ignore: OutOfMemoryError) {
                            }
                            mirrorNewBitmap ?: it
                        }!!
                        // Gives the output the editor view's size, so the clip can sit at view
                        // coordinates.
                        val transparentBitmap = Bitmap.createBitmap(
                                artContext.viewWidth,
                                artContext.viewHeight,
                                Bitmap.Config.ARGB_8888)
                        transparentBitmap.eraseColor(AppContext.getContext()
                                .resources.getColor(R.color.transparent))
                        val shiftLeft = clippedRectF.left
                        val shiftTop = clippedRectF.top
                        // Places the mirrored clip at its original offset on a view-sized canvas
                        fun mirror(
                                mirrorNewBitmap: Bitmap,
                                transparentBitmap: Bitmap,
                                shiftLeft: Float,
                                shiftTop: Float,
                        ): Bitmap {
                            // With DST the second draw leaves the destination as it is, so the
                            // transparent bitmap only fixes the size and the result holds just the
                            // flipped clip. Example: a 200x100 clip with rect left 100 and top 50
                            // on a 1080x1920 view covers x 100 to 300 and y 50 to 150.
                            val mode = PorterDuff.Mode.DST
                            val newBitmap = Bitmap.createBitmap(
                                    transparentBitmap.width,
                                    transparentBitmap.height,
                                    Bitmap.Config.ARGB_8888)
                            val drawCanvas = Canvas(newBitmap)
                            val paint = Paint()
                            paint.isAntiAlias = true
                            drawCanvas.drawBitmap(mirrorNewBitmap, shiftLeft, shiftTop, paint)
                            paint.xfermode = PorterDuffXfermode(mode)
                            drawCanvas.drawBitmap(transparentBitmap, 0F, 0F, paint)
                            return newBitmap
                        }
                        todo(mirror(
                                mirrorNewBitmap,
                                transparentBitmap,
                                shiftLeft,
                                shiftTop))
                    }
                })
    }


    /**
     * A tap picked a region: the person, the background or the whole picture blinks, then
     * afterAnim runs. Pasters and themes have no blink.
     */
    fun onDismissProcess(type: GLXSurfaceView.SelectType, afterAnim: () -> Unit) {
        // Any selection other than Normal skips the blink and runs afterAnim at once.
        if (type != GLXSurfaceView.SelectType.Normal) return afterAnim()
        val maskElement = (artContext.artCanvas.findLayer("layer_mask") as PictureLayer?)
                ?.findElementByTag<PictureElement>("layer_mask_bitmap")
        // With the mask tag, afterAnim depends on BitmapReadyCallback, and if the mask element or
        // its bitmap is missing nothing runs at all; the background tag also receives the mask
        // element; any other tag blinks the preview bitmap.
        when (artContext.pendingTags.tag) {
            "layer_mask" -> maskElement?.originBitmap()?.let(BitmapReadyCallback(this, afterAnim))
            "layer_background" -> BackgroundReadyCallback(maskElement, this, afterAnim)(artContext.previewBitmap)
            else -> BlinkBitmapCallback(this, afterAnim)(artContext.previewBitmap)
        }
    }

    /**
     * Each branch calls afterMirror only from inside the clip callbacks, so when no source bitmap
     * is found it is never called.
     */
    fun mirrorElement(isBackground: Boolean, afterMirror: () -> Unit) {
        if (isBackground) {
            val templateLayer = (artContext.artCanvas.findLayer("layer_mask") as PictureLayer?)
            val maskBitmapElement = templateLayer?.findElementByTag<PictureElement>(
                    "layer_mask_bitmap")
            val maskBitmap = maskBitmapElement?.originBitmap()
            // Read before the first clipAndMirror writes the mirrored bitmap back to the element.
            val frontPictureBitmap = maskBitmapElement?.filterBitmap()
            if (maskBitmap != null) {
                clipAndMirror(maskBitmap) { mirroredBitmap ->
                    if (maskBitmapElement is PictureElement) {
                        maskBitmapElement.updateValue("bitmap", mirroredBitmap)
                    }
                    if (frontPictureBitmap != null) {
                        // The foreground is mirrored second, and rendering and afterMirror wait
                        // until both bitmaps are replaced.
                        clipAndMirror(frontPictureBitmap) { mirroredFrontPictureBitmap ->
                            if (maskBitmapElement is PictureElement) {
                                maskBitmapElement.setForeground(
                                        maskBitmapElement.filterKey() ?: "",
                                        mirroredFrontPictureBitmap)
                            }
                            artContext.requestRender()
                            afterMirror()
                        }
                    } else {
                        artContext.requestRender()
                        afterMirror()
                    }
                }
            }
        } else {
            val currentTag = artContext.currentTag
            val templateLayer = (artContext.artCanvas.findLayer("layer_cosplay") as PictureLayer?)
            // Looks in layer_cosplay first and falls back to layer_mask for the current tag.
            var element: ArtElement<*>? = templateLayer?.findElementByTag<PasterElement>(currentTag)
            if (element == null) {
                val templateLayer1 = (artContext.artCanvas.findLayer("layer_mask") as PictureLayer?)
                element = templateLayer1?.findElementByTag<PasterElement>(currentTag)
            }
            val bitmap = element?.getAttribute("bitmap") as Bitmap?
            if (bitmap != null) {
                clipAndMirror(bitmap) { mirroredBitmap ->
                    if (element is PictureElement) {
                        element.updateValue("bitmap", mirroredBitmap)
                    } else if (element is PasterElement) {
                        element.updateValue("bitmap", mirroredBitmap)
                    }
                    artContext.requestRender()
                    afterMirror()
                }
            }
        }
    }
}
