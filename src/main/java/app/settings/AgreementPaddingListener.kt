/*
 * Keeps the agreement content clear of an inset reported by ActivityHelper by putting its height
 * into the content layout's bottom padding while visible and zero when hidden; the top padding
 * always stays at the value passed in.
 */
package app.settings

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.settings.AgreementActivity

class AgreementPaddingListener(private val activity: AgreementActivity, private val originalTopPadding: Int) : ActivityHelper.InsetListener {
    override fun onInsetChanged(isVisible: Boolean, height: Int) {
        val binding = activity.getBinding2()
        if(!isVisible) {
            binding.contentLayout.setPadding(0, originalTopPadding, 0, 0)
        } else {
            binding.contentLayout.setPadding(0, originalTopPadding, 0, height)
        }
    }
}
