/*
 * Toggles the settings ad-free switch, and when the switch turns on, shows the shared
 * NoAdPopController pop-up over the settings root with EditType.Setting.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import com.tortalia.cartoon.editor.ad.NoAdPopView
import com.tortalia.cartoon.editor.settings.SettingsActivity
import app.subscribe.model.EditType
import ad.fusing.bridge.NoAdPopController

class SettingsNoAdListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.getBinding2()
        // The state is flipped before the check, so turning the switch off only deselects it and
        // shows nothing.
        binding.switchItem.ivSwitch.isSelected = !binding.switchItem.ivSwitch.isSelected
        if(binding.switchItem.ivSwitch.isSelected) {
            val controller = NoAdPopController
            val parent: ViewGroup = binding.clRoot
            val listener = SettingsActivity.ManageStateListener(activity)
            controller.adFreeType = EditType.Setting
            // The pop view is created once and then reused, but the listener is reassigned to this
            // activity on every show.
            if (controller.popView == null) {
                controller.popView = NoAdPopView(parent.context)
            }
            controller.listener = listener
            val popView = controller.popView
            // A pop view that still has a parent is already attached, so it is not added again.
            if (popView != null && popView.parent == null) {
                controller.showPopView(parent, popView)
            }
        }
    }
}
