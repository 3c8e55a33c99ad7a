/*
 * Handles the product query from LimitPopDialog.onCreate: the first returned product becomes the
 * dialog's selectedProduct and sets its price text.
 */
package app.popup.create

import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.SubscribeCallback
import app.subscribe.track.PurchaseTracker
import app.util.thread.DebugUtils

internal class ProductListListener(private val dialog: LimitPopDialog) : SubscribeCallback {
    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
        // An empty list leaves selectedProduct null and the price text unchanged.
        if (productList.isEmpty()) return
        DebugUtils.post {
            PurchaseTracker.trackSubscribeShow(
                productList[0], "HG", dialog.buildStatsKey()
            )
            dialog.apply {
                selectedProduct = productList[0]
                updatePrice(selectedProduct)
            }
        }
    }

    override fun onSuccess() {

    }

    override fun onError(message: String) {
    }

    /**
     * A purchases update resets the price line to "--" but leaves selectedProduct as it was.
     */
    override fun onPurchasesUpdated() {
        DebugUtils.post {
            dialog.apply {
                updatePrice(null)
            }
        }
    }

    override fun onCancel() {

    }

    override fun onFinish() {
    }


}
