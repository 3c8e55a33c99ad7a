package ad.core

import android.app.Activity
import ad.model.AdCall
import app.ads.callback.AdBehaviorCallback

/**
 * Only onClose acts: it finishes the hosting Activity; all other events are ignored.
 */
class AdBehaviorAdapter(private val activity: Activity) : AdBehaviorCallback {
    override fun onLoaded(adCall: AdCall) {}
    override fun onShow(adCall: AdCall) {}
    override fun onComplete(adCall: AdCall, isVerified: Boolean) {}

    override fun onClose(adCall: AdCall) {
        activity.finish() // 广告关闭后，关闭承载的Activity
    }

    override fun onClick(adCall: AdCall) {}
}
