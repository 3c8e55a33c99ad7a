/*
 * Runs after a background choice and either closes the edit panel or opens the subscription
 * screen. That screen opens only for a VIP item when the user is not subscribed. For choices not
 * made from a theme, a set skipAd flag is consumed once and marks the activity as having skipped
 * an ad.
 */
package app.editor.bgfg

import app.banner.VipManager
import app.galbebex.bottombar.EditFlags
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.edit.EditActivity

class VipCheckAction(private val fragment: SceneFragment, private val fromTheme: Boolean, private val isVip: Boolean) : Function0<Unit> {

    override fun invoke() {
        fragment.editActivity?.closePanel()

        // Resetting skipAd here means the flag affects only the next non-theme choice.
        if (!fromTheme && EditFlags.skipAd) {
            EditFlags.skipAd = false
            EditActivity.adSkipped = true
            fragment.editActivity?.closePanel()
        } else {
            if (isVip) {
                // Subscribers only see the panel close; others get the subscribe screen tagged
                // EditBg with the last resource id.
                if (VipManager.isInSubscribe()) {
                    fragment.editActivity?.closePanel()
                } else {
                    fragment.editActivity?.openSubscribe(EditType.EditBg, fragment.lastResourceId.toString())
                }
            } else {
                fragment.editActivity?.closePanel()
            }
        }
    }
}
