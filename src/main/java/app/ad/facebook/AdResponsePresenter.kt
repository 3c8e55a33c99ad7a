/*
 * Base for presenters that each handle one kind of ad object: matches tests a response, and the
 * show and destroy methods read the three lateinit fields, which must be set first, as
 * AdPresenterFactory does.
 */
package app.ad.facebook

import ad.model.AdCall
import ad.model.AdResponse
import android.app.Activity
import app.ad.view.AdView
import app.ads.callback.AdBehaviorCallback

abstract class AdResponsePresenter<T : Any> {

    lateinit var adBean: T
    lateinit var adResponse: AdResponse
    lateinit var adCall: AdCall

    abstract fun matches(adResponse: AdResponse): Boolean

    @Throws(Exception::class)
    abstract fun showAd(activity: Activity, adTag: String, adBehaviorCallback: AdBehaviorCallback)

    @Throws(Exception::class)
    abstract fun showInProxyView(
        activity: Activity,
        adTag: String,
        ProxyView: AdView,
        adBehaviorCallback: AdBehaviorCallback
    )

    abstract fun destroy()
}
