/*
 * Pads the settings root's bottom by the inset height while the inset is visible and resets it to
 * zero when hidden, always keeping the given top padding.
 */
package app.settings

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.settings.SettingsActivity

class SettingsPaddingListener(private val activity: SettingsActivity, private val originalTopPadding: Int) : ActivityHelper.InsetListener {
    override fun onInsetChanged(isVisible: Boolean, height: Int) {
        val binding = activity.getBinding2()
        if(!isVisible) {
            binding.clRoot.setPadding(0, originalTopPadding, 0, 0)
        } else {
            binding.clRoot.setPadding(0, originalTopPadding, 0, height)
        }
    }
}
