/*
 * Completes a deferred with the billing result and purchases from a query-purchases callback, so
 * coroutine code can await the response.
 */
package billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

class PurchasesUpdateListener(
    val purchasesSink: CompletableDeferred<PurchasesResult>
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult, purchases: List<Purchase>
    ) {
        purchasesSink.complete(PurchasesResult(billingResult, purchases))
    }
}
