/*
 * Starts confirmation of the product's stored purchase in the API's scope without waiting for it;
 * a null purchase is only logged by ConfirmPurchaseTask.
 */
package app.subscribe.billing

import kotlinx.coroutines.launch

import app.billing.product.AppSubscribeProduct

internal class ProductPurchaseCallback(private val appSubscribeProduct: AppSubscribeProduct,val subscribeApi: AppSubscribeApi) : () -> Unit {

    override fun invoke() {

        val purchase = appSubscribeProduct.purchase

        subscribeApi.coroutineScope.launch {
            ConfirmPurchaseTask(purchase, subscribeApi).confirmPurchase()
        }
    }
}
