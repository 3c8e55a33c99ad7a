/*
 * Forwards any click to the crop activity's onBackPressed, ignoring which view was tapped.
 */
package app.ai.crop

import android.view.View
import com.tortalia.cartoon.editor.crop.PhotoCropActivity

class CropBackClick(
    private val activity: PhotoCropActivity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.onBackPressed()
    }
}
