package app.serverclock

import android.app.Activity
import android.content.Context
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.common.AppContext

/**
 * Tells a screen the bottom inset of its window (navigation bar or keyboard) whenever it changes,
 * so the screen can pad its content above it.
 */
object ActivityHelper {

    interface InsetListener {
        /** [visible]: a bar or the keyboard covers the bottom; [height]: its height in pixels. */
        fun onInsetChanged(visible: Boolean, height: Int)
    }

    @JvmStatic
    fun applyInsets(activity: Activity, listener: InsetListener) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            val bottom = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.ime()
            ).bottom
            listener.onInsetChanged(bottom > 0, bottom)
            ViewCompat.onApplyWindowInsets(view, insets)
        }
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = AppContext.getStatusBarHeight(context)
}
