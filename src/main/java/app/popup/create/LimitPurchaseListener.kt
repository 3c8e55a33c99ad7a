/*
 * Receives the result of a purchase started from the limit dialog and tracks it against the
 * product under the dialog's stats key.
 */
package app.popup.create

import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.SubscribeCallback
import app.subscribe.track.PurchaseTracker
import app.util.thread.DebugUtils

class LimitPurchaseListener(
    private val product: AppSubscribeProduct,
    private val dialog: LimitPopDialog
) : SubscribeCallback {
    override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {
    }

    /**
     * Tracking runs at once, while the toast and dismiss go through DebugUtils.post.
     */
    override fun onSuccess() {
        PurchaseTracker.trackPurchaseSuccess(
            product, "HG", dialog.buildStatsKey()
        )
        DebugUtils.post {
            LimitPopDialog.showResult(dialog, true)
        }
    }

    override fun onError(message: String) {
        PurchaseTracker.trackSubscribeFail(
            product,
            "HG",
            dialog.buildStatsKey()
        )
        DebugUtils.post {
            LimitPopDialog.showResult(dialog, false)
        }
    }

    /**
     * Product loads, purchase updates and cancel are ignored here.
     */
    override fun onPurchasesUpdated() {
    }

    /**
     * onFinish is tracked and shown the same way as onError, as a failure.
     */
    override fun onFinish() {
        PurchaseTracker.trackSubscribeFail(
            product,
            "HG",
            dialog.buildStatsKey()
        )
        DebugUtils.post {
            LimitPopDialog.showResult(dialog, false)
        }
    }

    override fun onCancel() {
    }
}
