/*
 * Holds process-wide caches of products and purchases in copy-on-write lists, so readers can
 * iterate while a writer replaces the contents; SubscribeManager derives subscription status from
 * cachedProducts.
 */
package app.subscribe.billing

import app.core.util.logcat
import app.billing.product.AppSubscribeProduct
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.util.concurrent.CopyOnWriteArrayList

object ProductManager {

    val cachedProducts = CopyOnWriteArrayList<AppSubscribeProduct>()
    val cachedPurchases = CopyOnWriteArrayList<Purchase>()

    //取第一个只有一个价格阶段的优惠,返回它的价格阶段
    fun findOneTimeOffer(productDetails: ProductDetails): ProductDetails.PricingPhase? {
        // Returns null when there are no offers, the list is empty, or every offer has several
        // phases.
        return productDetails.subscriptionOfferDetails?.takeIf { it.size > 0 }?.let { list ->
            list.find {
                it.pricingPhases.pricingPhaseList.size == 1
            }?.pricingPhases?.pricingPhaseList?.get(0)
        }
    }

    fun updatePurchaseCache(purchases: List<Purchase>?) {
        // A null list leaves the cache untouched, while an empty list clears it.
        if(purchases == null) {
            return
        }
        ProductManager.cachedPurchases.apply {
            clear()
            addAll(purchases)
            logcat("app_sub"){ "更新缓存的购买信息，" + fold("") { strings, purchase ->  strings + purchase.toString() }}
        }
    }

}
