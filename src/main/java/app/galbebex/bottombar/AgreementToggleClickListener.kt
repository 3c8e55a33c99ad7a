/*
 * Flips the agreement checkbox on the given page each time the attached view is clicked.
 */
package app.galbebex.bottombar

import android.view.View

class AgreementToggleClickListener(private  val page : SubscribeFragment) : View.OnClickListener {
    override fun onClick(v:View) {
        page.binding.agreeCheckBox.isChecked = !page.binding.agreeCheckBox.isChecked
    }
}
