package ad.core

import android.app.Activity
import app.ad.facebook.AdResponsePresenter
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback
import app.ads.callback.BehaviorHub

/**
 * Deferred show action handed to the proxy Activity, run once that Activity exists; the proxy
 * Activity is finished when the ad closes.
 */
class AdShowLambda(
    private val presenter: AdResponsePresenter<*>,
    private val adTag: String,
    private val adView: AdView,
    private val adBehaviorCallback: AdBehaviorCallback
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val hub = BehaviorHub().apply {
            addListener(adBehaviorCallback)
            addListener(AdBehaviorAdapter(activity))
        }
        presenter.showInProxyView(activity, adTag, adView, hub)
    }
}
