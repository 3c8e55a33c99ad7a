/*
 * Reports an NSFWPopClick event at location "cancel" and dismisses the dialog without calling its
 * ConfirmListener.
 */
package app.popup.create

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ui.like.ReviewConfig
import app.util2.StringBuilders

internal class NsfwCancelClickListener(private val dialog: NsfwDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.NSFWPopClick)
            .setExtra(ReviewConfig.statsExtra())
            .setLocation("cancel").report()
        dialog.dismiss()
    }
}
