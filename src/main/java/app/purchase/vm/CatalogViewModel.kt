/*
 * Billing view model exposing every ProductKind product id, plus a string cache.
 */
package app.purchase.vm

import app.subscribe.ProductKind

class CatalogViewModel : BillingViewModel() {
    val cache = HashMap<String, String>()

    val allPeriodNames: List<String>
        get() = ProductKind.allProductIds.toList()
}
