/*
 * Closes the given FeedbackDialog on a tap, with no other effect.
 */
package app.popup.create

import android.view.View

internal class FeedbackCancelListener(private val dialog: FeedbackDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
