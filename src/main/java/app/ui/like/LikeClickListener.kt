/*
 * Handles taps on LikeDialog's like button: it reports a review-guide click with the subscription
 * status and location "ilikeit", then calls onLikeIt and dismisses the dialog.
 */
package app.ui.like

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util2.StringBuilders

class LikeClickListener(
    val owner: LikeDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val client = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.ReviewGuideClick)
        client.eventClass = ReviewConfig.subscriptionStatus()
        client.location = "ilikeit"
        client.report()
        owner.listener.onLikeIt()
        owner.dismiss()
    }
}
