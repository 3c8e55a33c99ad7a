/*
 * Publishes every loaded product unchanged to the view model's products, and clears them to null
 * when purchases change.
 */
package app.purchase.vm

import app.subscribe.billing.SubscribeCallback
import app.billing.product.AppSubscribeProduct
import app.util.thread.DebugUtils

class ProductsLoadListener(private val viewModel: BillingViewModel) : SubscribeCallback {
    override fun onError(message: String) {}

    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
        DebugUtils.post {
            viewModel.products.update(productList)
        }
    }

    override fun onPurchasesUpdated() {
        // Unlike onProductsLoaded, this update runs directly, not inside DebugUtils.post.
        viewModel.products.update(null)
    }

    override fun onSuccess() {}

    override fun onCancel() {}
    override fun onFinish() {}

}
