/*
 * Forwards the mask to BitmapUtils.trimToContent and returns its bitmap and rectangle pair as is.
 */
package app.cutout

import android.graphics.Bitmap
import android.graphics.RectF
import app.ui.image.BitmapUtils

suspend fun ClipBitmapWorker(maskBitmap:Bitmap):Pair<Bitmap, RectF>{
    return BitmapUtils.instance.trimToContent(maskBitmap)
}
