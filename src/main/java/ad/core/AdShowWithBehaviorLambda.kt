/*
 * Deferred show action run with the proxy Activity: it pairs the caller's behavior callback with
 * an AdBehaviorAdapter that finishes that Activity on close, then asks the presenter to show the
 * ad.
 */
package ad.core

import android.app.Activity
import app.ad.facebook.AdResponsePresenter
import app.ads.callback.AdBehaviorCallback
import app.ads.callback.BehaviorHub

class AdShowWithBehaviorLambda(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adResponsePresenter: AdResponsePresenter<*>,
    private val adTag: String
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val hub = BehaviorHub().apply {
            addListener(adBehaviorCallback)
            addListener(AdBehaviorAdapter(activity))
        }
        adResponsePresenter.showAd(activity, adTag, hub)
    }
}
