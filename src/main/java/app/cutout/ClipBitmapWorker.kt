package app.cutout

import android.graphics.Bitmap
import app.ui.image.BitmapUtils

/**
 * This does not switch dispatcher, so trimming runs wherever the caller runs.
 */
suspend fun ClipBitmapWorker(maskBitmap:Bitmap):Bitmap{
    return BitmapUtils.instance.trimToContent(maskBitmap)
}
