package app.ai.crop

import android.graphics.Bitmap
import android.view.View
import com.tortalia.cartoon.editor.crop.PhotoCropActivity

class CropConfirmClick(
    private val activity: PhotoCropActivity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // Saves as JPEG at the page's quality; does nothing when cropImageView is null.
        activity.cropImageView?.cropAndSaveImage(
            Bitmap.CompressFormat.JPEG,
            activity.compressQuality,
            CropResultCallback(activity)
        )
    }
}
