package app.cutout

import android.graphics.Bitmap
import android.graphics.PorterDuff
import app.ui.image.BitmapUtils
import face.landmark.GrayscaleImageModel
import face.sdk.ArtSdk
import face.task.ArtFilterProcessor

/**
 * Separates the person from the background with the segmentation model: first the background
 * (photo outside the person), second the person. Runs wherever the caller runs.
 */
suspend fun SegmentationWorker(originBitmap: Bitmap): Pair<Bitmap, Bitmap> {
    // Fails before the model is built when the SDK has not been initialised.
    if (!ArtSdk.instance.initialized) {
        throw RuntimeException("can not call initSDK method")
    }
    // A new model is built on every call.
    val model = GrayscaleImageModel(
        ArtSdk.instance.appKey,
        ArtSdk.instance.application, "file:///android_asset/" + "Segmentation/human_segmentation.model"
    )
    // The one result is composed with the photo twice, once per Porter-Duff mode.
    val bitmap = ArtFilterProcessor(model).track(originBitmap)
    return BitmapUtils.instance.run {
        Pair(
            composeBitmapsDefault(originBitmap, bitmap, mode = PorterDuff.Mode.SRC_OUT),
            composeBitmapsDefault(originBitmap, bitmap, mode = PorterDuff.Mode.SRC_IN)
        )
    }
}
