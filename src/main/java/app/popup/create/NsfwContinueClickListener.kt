/*
 * Reports an NSFWPopClick event at location "continue", calls the dialog's ConfirmListener if one
 * is set, and then dismisses; the callback runs before the dismiss.
 */
package app.popup.create

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ui.like.ReviewConfig
import app.util2.StringBuilders

internal class NsfwContinueClickListener(private val dialog: NsfwDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.NSFWPopClick)
            .setExtra(ReviewConfig.statsExtra())
            .setLocation("continue").report()
        dialog.listener?.onConfirm()
        dialog.dismiss()
    }
}
