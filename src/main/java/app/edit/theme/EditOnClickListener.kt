/*
 * Handles a click on the theme confirm control. While the fragment is busy and skipBack is unset,
 * it opens the subscription screen. Otherwise it commits pendingIndex and refreshes the scene
 * selection and tabs.
 */
package app.edit.theme

import android.view.View
import app.banner.VipManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.edit.EditActivity

class EditOnClickListener(private val fragment: ThemeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.isBusy && !EditActivity.skipBack) {
            EditActivity.subscribeFromEdit = true
            VipManager.launchSubscribe(
                fragment.requireContext(), EditType.EditTheme
            )
        } else {
            // Cleared here so a skip granted by VipCheckAction lets exactly one click through.
            EditActivity.skipBack = false
            fragment.selectedIndex = fragment.pendingIndex
            val sceneOperator = (fragment.activity as? EditActivity)?.fragmentHolder?.sceneFragment
            // Skipped without error when the host is not an EditActivity or has no scene fragment.
            sceneOperator?.captureSelection()
            fragment.setupTabs()
        }
    }
}
