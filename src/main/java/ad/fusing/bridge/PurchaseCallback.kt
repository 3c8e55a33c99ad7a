/*
 * Reports the outcome of buying one product back to NoAdPopController. Success and failure are
 * tracked with the controller's cache key, and then finishPurchase runs through DebugUtils.post.
 */
package ad.fusing.bridge

import app.billing.product.AppSubscribeProduct
import app.billing.product.ProductStatus
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import app.subscribe.track.PurchaseTracker
import app.util.thread.DebugUtils

class PurchaseCallback : SubscribeCallback {
    private val product: AppSubscribeProduct
    private val owner: NoAdPopController

    constructor(product: AppSubscribeProduct, owner: NoAdPopController) {
        this.product = product
        this.owner = owner
    }

    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {}

    override fun onSuccess() {
        PurchaseTracker.trackPurchaseSuccess(
            product, "HG",
            owner.buildCacheKey()
        )
        // The status is forced to NoAd before finishPurchase, so it is already set when
        // finishPurchase refreshes the subscribe state.
        DebugUtils.post {
            SubscribeManager.forceStatus(ProductStatus.NoAd)
            owner.finishPurchase(true)
        }
    }

    override fun onError(message: String) {
        PurchaseTracker.trackSubscribeFail(
            product, "HG",
            owner.buildCacheKey()
        )
        DebugUtils.post { owner.finishPurchase(false) }
    }

    override fun onCancel() {}

    /**
     * onFinish is handled like onError: it is tracked as a failure and closes the pop with false,
     * whereas onCancel does nothing.
     */
    override fun onFinish() {
        PurchaseTracker.trackSubscribeFail(
            product, "HG",
            owner.buildCacheKey()
        )
        DebugUtils.post { owner.finishPurchase(false) }
    }

    override fun onPurchasesUpdated() {}
}
