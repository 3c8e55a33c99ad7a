/*
 * Keeps the video detail title layout under a fixed top padding and adds the keyboard height as
 * bottom padding while the keyboard is visible.
 */
package d.c.a.a.createhome

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.home.VideoDetailActivity

/**
 * 视频详情页面键盘监听
 */
class VideoDetailPaddingListener(
    private val activity: VideoDetailActivity,
    private val topPadding: Int
) : ActivityHelper.InsetListener {

    override fun onInsetChanged(keyboardVisible: Boolean, keyboardHeight: Int) {
        if (!keyboardVisible) {
            activity.binding.titleLayout.setPadding(0, topPadding, 0, 0)
        } else {
            // keyboardHeight is used as given, with no density conversion.
            activity.binding.titleLayout.setPadding(0, topPadding, 0, keyboardHeight)
        }
    }
}
