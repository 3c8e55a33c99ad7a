/*
 * Turns the callback-style product details response into a coroutine deferred, so a caller can
 * await the billing result together with its possibly null list.
 */
package billing

import kotlinx.coroutines.CompletableDeferred

class ProductDetailsListener(
    val productDetailsSink: CompletableDeferred<ProductDetailsResult>
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult, productDetailsList: List<ProductDetails>?
    ) {
        productDetailsSink.complete(
            ProductDetailsResult(billingResult, productDetailsList)
        )
    }
}
