/*
 * Handles the outcome of the uCrop save. On success it decodes the saved Uri into a bitmap through
 * Glide and hands it to CropImageTarget, which finishes the page. On failure it returns
 * RESULT_ERROR with the throwable under EXTRA_ERROR and then finishes.
 */
package app.ai.crop

import android.content.Intent
import android.net.Uri
import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.callback.BitmapCropCallback

class CropResultCallback(
    private val activity: PhotoCropActivity
) : BitmapCropCallback {

    override fun onBitmapCropped(
        resultUri: Uri,
        imageWidth: Int,
        imageHeight: Int
    ) {
        Glide.with(activity)
            .asBitmap()
            .load(resultUri)
            .into(CropImageTarget(activity))
    }

    override fun onCropFailure(t: Throwable) {
        activity.setResult(
            UCrop.RESULT_ERROR,
            Intent().putExtra(
                UCrop.EXTRA_ERROR,
                t
            )
        )
        activity.finish()
    }
}
