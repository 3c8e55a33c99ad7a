/*
 * Pads the crop toolbar: the top by the status bar height, the bottom by the inset when visible,
 * or else by 34 dp. For example, at density 3 the fallback is 34 × 3 + 0.5 = 102.5, truncated to
 * 102 px.
 */
package app.ai.crop

import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import app.common.AppContext
import app.serverclock.ActivityHelper

class CropInsetListener(
    private val activity: PhotoCropActivity
) : ActivityHelper.InsetListener {

    override fun onInsetChanged(
        visible: Boolean,
        insetBottom: Int
    ) {
        activity.binding.toolbarLayout.setPadding(
            0,
            ActivityHelper.getStatusBarHeight(activity),
            0,
            if (visible) insetBottom else (34 * AppContext.getApplication().resources.displayMetrics.density + 0.5f).toInt()
        )
    }
}
