/*
 * Keeps a fixed top padding on the banner detail screen. While the inset is shown, its height is
 * added as bottom padding so the content stays clear of it.
 */
package d.c.a.a.createhome

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.home.HomeBannerDetailActivity

class BannerPaddingListener(
    val activity: HomeBannerDetailActivity,
    val topPadding: Int
) : ActivityHelper.InsetListener {
    override fun onInsetChanged(show: Boolean, height: Int) {
        if (!show) {
            activity.binding.bannerRoot.setPadding(0, topPadding, 0, 0)
        } else {
            activity.binding.bannerRoot.setPadding(
                0,
                topPadding,
                0,
                height
            )
        }
    }
}
