/*
 * Reports a SubManageClick event, then opens the store's subscriptions page with an ACTION_VIEW
 * intent. Any exception is caught and ignored, so the click then has no visible effect.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import com.tortalia.cartoon.editor.settings.SettingsActivity
import java.util.Objects

class SettingsSubscriptionListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // Throws if no TrackManager instance exists; the catch then skips both the event and
            // the page.
            Objects.requireNonNull(TrackManager.getInstance())
            EventReporter(AnalyticsEvent.SubManageClick).send()
            val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) { }
    }
}
