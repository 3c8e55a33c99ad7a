/*
 * Implements each callback here as a no-op; PurchaseListener passes it when querying one-time
 * products, so those results are ignored.
 */
package app.consent.splash

import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.SubscribeCallback

internal class EmptyPurchaseListener : SubscribeCallback {
	override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {}

	override fun onSuccess() {}

	override fun onError(message: String) {}

	override fun onCancel() {}

	override fun onFinish() {}

	override fun onPurchasesUpdated() {}
}
