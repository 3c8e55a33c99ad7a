/*
 * Sorts loaded products into the view model's two lists and publishes the non-trial one on
 * products.
 */
package app.purchase.vm

import app.subscribe.billing.SubscribeCallback
import app.billing.product.AppSubscribeProduct
import app.util.thread.DebugUtils

class ProductsFilterListener(private val viewModel: BillingViewModel) : SubscribeCallback {
    override fun onError(message: String) {}

    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
        DebugUtils.post {
            viewModel.activeProducts.clear()
            viewModel.trialProducts.clear()

            // Products whose sku matches "notry" are kept apart; only the others are published.
            for (item in productList) {
                // Compares the whole sku to "notry" ignoring case, so "NoTry" goes to
                // trialProducts while a sku that merely contains it does not.
                if (item.sku.equals("notry", true)) {
                    viewModel.trialProducts.add(item)
                } else {
                    viewModel.activeProducts.add(item)
                }
            }

            viewModel.products.postValue(viewModel.activeProducts)
        }
    }

    override fun onPurchasesUpdated() {
        DebugUtils.post {
            // A purchase update clears the published list to null.
            viewModel.products.postValue(null)
        }
    }

    override fun onSuccess() {}

    override fun onCancel() {}
    override fun onFinish() {}

}
