package ad.core

import android.app.Activity
import ad.core.callback.AdBehaviorCallback
import ad.core.callback.BehaviorHub
import ad.core.logic.response.AdResponsePresenter

class AdShowWithBehaviorLambda(
    private val adBehaviorCallback: AdBehaviorCallback,
    private val adResponsePresenter: AdResponsePresenter<*>,
    private val adTag: String
) : (Activity) -> Unit {
    /**
     * The caller's callback is added before the adapter, so it is notified ahead of the Activity
     * being finished on close.
     */
    override fun invoke(activity: Activity) {
        val hub = BehaviorHub().apply {
            add(adBehaviorCallback)
            add(AdBehaviorAdapter(activity))
        }
        adResponsePresenter.showWithBehaviors(activity, adTag, hub)
    }
}
