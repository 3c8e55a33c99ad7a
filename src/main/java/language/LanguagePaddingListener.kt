/*
 * Pads the language screen's content area: the top by the status bar height, and the bottom by the
 * reported inset while it is visible. Otherwise the bottom is zero.
 */
package language

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.settings.language.LanguageActivity
import app.common.AppContext

class LanguagePaddingListener(private val activity: LanguageActivity) : ActivityHelper.InsetListener {
    override fun onInsetChanged(isVisible: Boolean, inset: Int) {
        val fromFirstStart = LanguageActivity.fromFirstStart
        val settingActivityBinding = activity.getBinding2()
        settingActivityBinding.contentLayout.setPadding(
            0,
            AppContext.getStatusBarHeight(activity), 0,
            if (isVisible) inset else 0
        )
    }
}
