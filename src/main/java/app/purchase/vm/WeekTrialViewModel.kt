/*
 * Billing view model offering only the weekly trial product id.
 */
package app.purchase.vm

import app.subscribe.ProductKind

class WeekTrialViewModel : BillingViewModel() {

    val weekTryNames: List<String>
        get() = arrayOf(
            ProductKind.ProductId.WeekTry
        ).map { it.value }.toList()

}
