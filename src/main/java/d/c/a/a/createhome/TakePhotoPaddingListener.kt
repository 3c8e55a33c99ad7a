/*
 * Pads the photo screen's root below the status bar and, while the keyboard shows, above the
 * keyboard.
 */
package d.c.a.a.createhome

import app.serverclock.ActivityHelper
import app.common.AppContext
import com.tortalia.cartoon.editor.home.TakePhotoActivity

/**
 * 相机页面键盘监听
 */
class TakePhotoPaddingListener(private val activity: TakePhotoActivity) : ActivityHelper.InsetListener {

    override fun onInsetChanged(keyboardVisible: Boolean, keyboardHeight: Int) {
        // The status-bar height is queried again on every inset change, not cached.
        val statusBarHeight = AppContext.statusBarHeight(activity)
        if (keyboardVisible) {
            activity.binding.rootContainer.setPadding(0, statusBarHeight, 0, keyboardHeight)
        } else {
            // Hiding the keyboard resets the bottom padding to 0 but keeps the top padding.
            activity.binding.rootContainer.setPadding(0, statusBarHeight, 0, 0)
        }
    }
}
