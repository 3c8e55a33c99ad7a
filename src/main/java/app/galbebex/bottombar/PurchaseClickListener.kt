/*
 * Click handler that buys the fragment's selected product through its WeekTrialViewModel. A click
 * with nothing selected does nothing.
 */
package app.galbebex.bottombar

import android.view.View
import app.purchase.vm.WeekTrialViewModel

class PurchaseClickListener(private val fragment: EditFlags) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.selectedProduct != null) {
            (fragment.viewModel as WeekTrialViewModel).queryAndPurchase(fragment.activity!!, fragment.selectedProduct!!, "HG", fragment.trackingKey)
        }
    }
}
