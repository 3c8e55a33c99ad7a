/*
 * Dismisses the dialog first, then reports that the user keeps the plan.
 */
package app.ui.widget.listener

import android.view.View

class KeepClickListener(val dialog: CancelSubscriptionDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        dialog.listener.onKeep()
    }
}
