/*
 * Closes the given FeedbackDialog on a tap; no event is reported.
 */
package app.popup.create

import android.view.View

internal class FeedbackDismissListener(private val dialog: FeedbackDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
