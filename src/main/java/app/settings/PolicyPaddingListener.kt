/*
 * Pads the policy content layout's bottom by the inset height while the inset is visible and
 * resets it to zero when hidden, keeping the given top padding unchanged.
 */
package app.settings

import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.settings.PolicyActivity

class PolicyPaddingListener(private val activity: PolicyActivity, private val originalTopPadding: Int) : ActivityHelper.InsetListener {
    override fun onInsetChanged(isVisible: Boolean, height: Int) {
        val binding = activity.getBinding2()
        if(!isVisible) {
            binding.contentLayout.setPadding(0, originalTopPadding, 0, 0)
        } else {
            binding.contentLayout.setPadding(0, originalTopPadding, 0, height)
        }
    }
}
