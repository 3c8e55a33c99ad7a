/*
 * Starts the one-time purchase from the limit dialog. After reporting the click as params plus
 * "_continue", it takes the product loaded into the dialog and hands it to SubscribeManager with a
 * LimitPurchaseListener that reports the outcome.
 */
package app.popup.create

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.subscribe.billing.SubscribeManager
import app.subscribe.track.PurchaseTracker
import app.ui.like.ReviewConfig
import app.util.ActivityStack
import app.util2.StringBuilders

class LimitContinueClickListener(
    private val statsObj: String,
    private val params: String,
    private val dialog: LimitPopDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        StringBuilders.newClientFor(
            TrackManager.getInstance(),
            AnalyticsEvent.LimitPopClick
        ).setExtra(ReviewConfig.statsExtra()).setValue(statsObj).setLocation(params + "_continue").report()
        dialog.apply {

            val activity = ActivityStack.getTopActivity()
            // The click is still reported, but no purchase starts when there is no top activity or
            // selectedProduct has not been loaded yet.
            if (activity != null) {
                selectedProduct?.let {
                    PurchaseTracker.trackSubscribeClick(
                        it, "HG", buildStatsKey()
                    )
                    SubscribeManager.purchase(activity, it, LimitPurchaseListener(it, this))
                }
            }
        }
    }
}
