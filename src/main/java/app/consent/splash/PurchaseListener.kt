/*
 * Reacts to subscription product loading during splash: when products arrive it sets
 * productsLoaded, stores a subscribed flag in shared prefs for subscribers, and queries one-time
 * in-app products. onFinish sends the same query; the other callbacks do nothing.
 */
package app.consent.splash

import app.banner.VipManager
import app.billing.product.AppSubscribeProduct
import app.subscribe.ProductKind
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import app.util.SpCache

internal class PurchaseListener(
	private val splashViewModel: SplashViewModel
) : SubscribeCallback {
	override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
		splashViewModel.productsLoaded = true
		if (VipManager.isInSubscribe()) {
			SpCache.getInstance().putBoolean("sb_core_data_sb_success_key", true)
		}
		// Results go to EmptyPurchaseListener, so nothing in this class reads them.
		SubscribeManager.queryProducts(
			ProductKind.oneTimeProductIds.toList(),
			"inapp",
			EmptyPurchaseListener()
		)
	}

	override fun onError(message: String) {

	}

	override fun onSuccess() {
	}

	override fun onCancel() {

	}

	override fun onFinish() {
		SubscribeManager.queryProducts(
			ProductKind.oneTimeProductIds.toList(),
			"inapp",
			EmptyPurchaseListener()
		)
	}

	override fun onPurchasesUpdated() {
	}
}
