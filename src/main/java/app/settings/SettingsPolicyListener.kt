/*
 * Starts PolicyActivity from the settings screen on click, using an explicit intent with
 * SettingsActivity as context and no extras.
 */
package app.settings

import android.content.Intent
import android.view.View
import com.tortalia.cartoon.editor.settings.PolicyActivity
import com.tortalia.cartoon.editor.settings.SettingsActivity

class SettingsPolicyListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(
                Intent(
                        activity, PolicyActivity::class.java
                )
        )
    }
}
