/*
 * Passes a saved photo into the photo flow. The bitmap is loaded and mirrored according to the
 * camera facing, then dispatched with its URI.
 */
package d.c.a.a.createhome

import android.graphics.Bitmap
import android.net.Uri
import app.album.ui.PhotoFlowRouter
import app.serverclock.MediaStoreImageUtil
import com.tortalia.cartoon.editor.home.TakePhotoActivity

class SaveTakePhotoAction(
    val activity: TakePhotoActivity,
    val savedUri: Uri
) : () -> Unit {
    override fun invoke() {
        // Album type 5 also sets the router's target and pending tag first.
        if (activity.albumType == 5) {
            PhotoFlowRouter.targetType = 5
            PhotoFlowRouter.pendingTag = "3"
        }
        val bitmap: Bitmap? = MediaStoreImageUtil.loadBitmapMaybeMirrored(
            savedUri,
            activity.cameraFacing
        )
        PhotoFlowRouter.dispatchResult(bitmap, activity, savedUri)
    }
}
