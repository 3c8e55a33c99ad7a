package app.serverclock

import app.client.core.feature.purchase.vip.VipManager
import app.sdk.subscribe.billing.AgeGroup
import app.subscribe.billing.SubscribeCallback
import app.sdk.subscribe.billing.model.AppSubscribeProduct
import app.sdk.subscribe.billing.model.SubscribeState

class SubscriptionListener : SubscribeCallback {
    /**
     * The subscription state is pushed to AgeGroup before VipManager.refresh(). This order keeps
     * AgeGroup from seeing the refreshed VIP state during this same call.
     */
    override fun onProductsLoaded(products: List<AppSubscribeProduct>) {
        if (VipManager.isSubscribed()) {
            AgeGroup.update(SubscribeState.InSubscribe as SubscribeState)
        } else {
            AgeGroup.update(SubscribeState.NotInSubscribe as SubscribeState)
        }
        VipManager.refresh()
    }

    /**
     * The remaining callbacks are deliberately left empty.
     */
    override fun onCancelled() {

    }

    override fun onDisconnected() {

    }

    override fun onMessage(message: String) {

    }

    override fun onClosed() {

    }

    override fun onReady() {

    }
}
