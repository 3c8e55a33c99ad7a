/*
 * Keeps the theme detail content below a fixed top padding and, while the keyboard shows, pads its
 * bottom by the keyboard height.
 */
package d.c.a.a.createhome

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.home.HomeThemeDetailActivity

class HomeThemePaddingListener(
    private val activity: HomeThemeDetailActivity,
    private val topPadding: Int
) : ActivityHelper.InsetListener {
    override fun onInsetChanged(visible: Boolean, keyboardHeight: Int) {
        if (!visible) {
            activity.binding.contentLayout.setPadding(0, topPadding, 0, 0)
        } else {
            // topPadding stays fixed from construction; only the bottom inset follows the
            // keyboard.
            activity.binding.contentLayout.setPadding(0, topPadding, 0, keyboardHeight)
        }
    }
}
