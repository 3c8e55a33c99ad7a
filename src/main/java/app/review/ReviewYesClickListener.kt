/*
 * Handles the yes button: it dismisses the dialog, calls the listener's onConfirm, then reports a
 * review click with location "yes".
 */
package app.review

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import java.util.Objects

class ReviewYesClickListener(private val dialog: ReviewDialog) : View.OnClickListener {
        override fun onClick(view: View) {
          dialog.dismiss()
          // Runs before the analytics steps, so a throwing requireNonNull below cannot stop the
          // confirm.
          dialog.listener.onConfirm()
          Objects.requireNonNull(TrackManager.getInstance())
          val eventReporter = EventReporter(AnalyticsEvent.ReviewClick)
          eventReporter.location = "yes"
          eventReporter.report()
        }
      }
