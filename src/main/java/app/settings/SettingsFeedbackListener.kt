/*
 * Starts FeedbackActivity from the settings screen on click, using an explicit intent with
 * SettingsActivity as context and no extras.
 */
package app.settings

import android.content.Intent
import android.view.View
import com.tortalia.cartoon.editor.settings.FeedbackActivity
import com.tortalia.cartoon.editor.settings.SettingsActivity

class SettingsFeedbackListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(
                Intent(
                        activity, FeedbackActivity::class.java
                )
        )
    }
}
