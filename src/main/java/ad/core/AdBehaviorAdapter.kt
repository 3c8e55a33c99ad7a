package ad.core

import android.app.Activity
import ad.core.callback.AdBehaviorCallback
import ad.core.model.AdCall

/**
 * Only onAdClose acts: it finishes the hosting Activity; all other events are ignored.
 */
class AdBehaviorAdapter(private val activity: Activity) : AdBehaviorCallback {
    override fun onAdLoad(adCall: AdCall) {}
    override fun onAdShow(adCall: AdCall) {}
    override fun onAdDismiss(adCall: AdCall, isUser: Boolean) {}

    override fun onAdClose(adCall: AdCall) {
        activity.finish() // 广告关闭后，关闭承载的Activity
    }

    override fun onAdClick(adCall: AdCall) {}
}
