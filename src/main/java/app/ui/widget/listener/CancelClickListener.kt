/*
 * Dismisses the dialog first, then tells its listener the user chose to cancel.
 */
package app.ui.widget.listener

import android.view.View

class CancelClickListener(val dialog: CancelSubscriptionDialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        dialog.listener.onCancel()
    }
}
