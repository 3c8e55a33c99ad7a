/*
 * Decides, after a theme resource is chosen, whether it may be used or needs a subscription. The
 * answer is recorded in fragment.isBusy for EditOnClickListener to read.
 */
package app.edit.theme

import app.banner.VipManager
import app.galbebex.bottombar.EditFlags
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.edit.EditActivity

class VipCheckAction(
    private val fragment: ThemeFragment,
    private val isVip: Boolean,
    private val resourceId: Int
) : () -> Unit {
    override fun invoke() {
        // A pending ad skip wins once: the flag is cleared, and skipBack is set so the next
        // confirm click proceeds.
        if (EditFlags.skipAd) {
            EditFlags.skipAd = false
            fragment.isBusy = false
            EditActivity.skipBack = true
            (fragment.activity as? EditActivity)?.hideVipTip()
            return
        }
        if (!isVip || VipManager.isInSubscribe()) {
            fragment.isBusy = false
            (fragment.activity as? EditActivity)?.hideVipTip()
        } else {
            fragment.isBusy = true
            val activity = fragment.activity as? EditActivity
            if (activity != null) {
                activity.openSubscribe(
                    editType = EditType.EditTheme, resourceId = resourceId.toString()
                )
            }
        }
    }
}
