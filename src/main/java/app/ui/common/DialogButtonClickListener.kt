/*
 * Sends clicks from the confirm dialog's buttons to its clickListener, passing the dialog as the
 * DialogInterface: firstButton reports BUTTON_NEGATIVE and secondButton reports BUTTON_POSITIVE.
 */
package app.ui.common

import android.content.DialogInterface
import android.view.View

class DialogButtonClickListener(

    private val dialog: ConfirmAlertDialog

) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks on any other view, or with no clickListener set, do nothing.
        if (v == dialog.binding.firstButton) {
            if (dialog.clickListener != null) dialog.clickListener!!.onClick(
                dialog,
                DialogInterface.BUTTON_NEGATIVE
            )
        } else if (v == dialog.binding.secondButton) {
            if (dialog.clickListener != null) dialog.clickListener!!.onClick(
                dialog,
                DialogInterface.BUTTON_POSITIVE
            )
        }
    }

}
