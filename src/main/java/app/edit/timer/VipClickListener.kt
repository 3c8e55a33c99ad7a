/*
 * Handles the VIP button click. While the fragment awaits an age unlock and the age check is not
 * skipped, it flags a pending unlock and opens the subscription screen for age editing; otherwise
 * it clears the skip flag and resets the editor.
 */
package app.edit.timer

import android.view.View
import app.banner.VipManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.edit.EditActivity

class VipClickListener constructor(private val fragment: TimerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.awaitingAgeUnlock && !EditActivity.skipAgeCheck) {
            EditActivity.ageUnlockPending = true
            VipManager.launchSubscribe(fragment.requireContext(), EditType.EditAge)
        } else {
            // A true skipAgeCheck is used up by this click, so it lets only one click through.
            EditActivity.skipAgeCheck = false
            fragment.resetEditor()
        }
    }
}
