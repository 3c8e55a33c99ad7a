/*
 * Scales the view's drawBitmap to the model's target size and composes it with the view's
 * backgroundBitmap in SRC_IN mode. Both bitmaps must be non-null, or the !! operators throw.
 */
package app.cutout

import android.graphics.Bitmap
import android.graphics.PorterDuff
import app.ui.image.BitmapUtils
import com.tortalia.cartoon.editor.edit.cutout.view.CutOutView

suspend fun MaskBitmapWorker(cutOutView: CutOutView, cutoutModel: CutoutModel):Bitmap{
    var backgroundBitmap:Bitmap? = cutOutView.backgroundBitmap
    return BitmapUtils.instance.run {
            composeBitmapsDefault(
                backgroundBitmap!!,
                scaleBitmap(cutOutView.drawBitmap!!,cutoutModel.targetWidth,cutoutModel.targetHeight),
                mode = PorterDuff.Mode.SRC_IN
            )
        }

}
