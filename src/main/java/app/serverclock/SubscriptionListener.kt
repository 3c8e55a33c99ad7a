/*
 * Publishes the VIP state to SubscribeManager's status holder once subscription products load,
 * then refreshes VipManager; every other billing callback does nothing.
 */
package app.serverclock

import app.banner.VipManager
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import app.billing.product.AppSubscribeProduct
import app.billing.product.ProductStatus

class SubscriptionListener : SubscribeCallback {
    /**
     * The subscription state is posted to SubscribeManager.statusData before VipManager.refresh().
     */
    override fun onProductsLoaded(products: List<AppSubscribeProduct>) {
        // InSubscribe or NotInSubscribe is chosen only from VipManager.isSubscribed(); the loaded
        // product list is not inspected.
        if (VipManager.isSubscribed()) {
            SubscribeManager.statusData.update(ProductStatus.InSubscribe)
        } else {
            SubscribeManager.statusData.update(ProductStatus.NotInSubscribe)
        }
        VipManager.refresh()
    }

    override fun onCancel() {

    }

    override fun onFinish() {

    }

    override fun onError(errorMsg: String) {

    }

    override fun onSuccess() {

    }

    override fun onPurchasesUpdated() {

    }
}
