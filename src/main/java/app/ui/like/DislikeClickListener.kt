/*
 * Handles taps on LikeDialog's dislike button: it reports a review-guide click tagged with the
 * subscription status and location "dislike", then calls onDislike and closes the dialog.
 */
package app.ui.like

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util2.StringBuilders

class DislikeClickListener(
    val owner: LikeDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val client = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.ReviewGuideClick)
        client.eventClass = ReviewConfig.subscriptionStatus()
        client.location = "dislike"
        client.report()
        // Runs before dismiss, so the callback fires while the dialog is still showing.
        owner.listener.onDislike()
        owner.dismiss()
    }
}
