package ad.fusing.bridge

import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.SubscribeCallback
import app.subscribe.track.PurchaseTracker
import app.util.thread.DebugUtils

class ProductLoadCallback : SubscribeCallback {
    private val owner: NoAdPopController
    
    constructor(owner: NoAdPopController) {
        this.owner = owner
    }

    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
        DebugUtils.post {
            // Only the first product is used because a single id was queried; an empty list leaves
            // the price as it is.
            val product = productList.firstOrNull() ?: return@post
            owner.purchasedProduct = product
            PurchaseTracker.trackSubscribeShow(
                product, "HG",
                owner.buildCacheKey()
            )
            owner.updatePrice(owner.purchasedProduct)
        }
    }

    override fun onError(message: String) {}
    override fun onSuccess() {}
    override fun onCancel() {}
    override fun onFinish() {}
    override fun onPurchasesUpdated() {
        // A purchase update resets the shown price to "--".
        DebugUtils.post { owner.updatePrice(null) }
    }
}
