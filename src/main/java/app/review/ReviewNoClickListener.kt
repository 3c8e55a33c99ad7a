/*
 * Handles the dialog's no button by dismissing the dialog and reporting a review click with
 * location "no". onConfirm is not called.
 */
package app.review

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import java.util.Objects

class ReviewNoClickListener(private val dialog: ReviewDialog) : View.OnClickListener {
  override fun onClick(view: View) {
    dialog.dismiss()
    Objects.requireNonNull(TrackManager.getInstance())
    val eventReporter = EventReporter(AnalyticsEvent.ReviewClick)
    eventReporter.location = "no"
    eventReporter.report()
  }
}
