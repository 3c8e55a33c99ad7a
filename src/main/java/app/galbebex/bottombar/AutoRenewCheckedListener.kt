/*
 * Swaps the billing view model's product list between its active and trial sets as the auto-renew
 * box changes, then records the checked state on the page as isReturning.
 */
package app.galbebex.bottombar

import android.widget.CompoundButton
import app.purchase.vm.BillingViewModel

class AutoRenewCheckedListener(private val page: SubscribeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val billingViewModel = page.viewModel as BillingViewModel
        if (isChecked) {
            // postValue delivers later on the main thread, so observers of products see the new
            // list after this method returns, not during it.
            billingViewModel.products.postValue(billingViewModel.activeProducts)
        } else {
            billingViewModel.products.postValue(billingViewModel.trialProducts)
        }
        page.isReturning = isChecked
    }
}
