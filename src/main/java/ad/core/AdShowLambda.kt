package ad.core

import android.app.Activity
import ad.core.callback.AdBehaviorCallback
import ad.core.logic.response.AdResponsePresenter
import ad.core.view.AdView

/**
 * Deferred show action handed to the proxy Activity, run once that Activity exists.
 */
class AdShowLambda(
    private val presenter: AdResponsePresenter<*>,
    private val adTag: String,
    private val adView: AdView,
    private val adBehaviorCallback: AdBehaviorCallback
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        presenter.show(activity, adTag, adView, adBehaviorCallback)
    }
}
