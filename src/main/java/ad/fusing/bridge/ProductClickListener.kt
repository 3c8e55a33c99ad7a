/*
 * Starts a purchase of the owner's product from the top activity when the popup's product is
 * clicked. The subscribe click is tracked first, with source "HG" and the owner's cache key.
 */
package ad.fusing.bridge

import android.view.View
import app.subscribe.billing.SubscribeManager
import app.subscribe.track.PurchaseTracker
import app.util.ActivityStack

/**
 * 商品点击监听器 — 免广告弹窗中的商品购买点击处理。
 */
class ProductClickListener(private val owner: NoAdPopController) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = ActivityStack.topActivity
        // Nothing is tracked or purchased when no product is set or no activity is on top.
        val product = owner.purchasedProduct ?: return

        if (activity == null) {
            return
        }
        PurchaseTracker.trackSubscribeClick(product, "HG", owner.buildCacheKey())
        SubscribeManager.purchase(activity, product, PurchaseCallback(product, owner))
    }
}
