package app.cartoon.editor.main.ad

import ad.core.AdCallManager
import ad.model.AdCall
import ad.model.AdEntrance
import ad.model.AdError
import ad.model.AdRequest
import androidx.lifecycle.LifecycleOwner
import app.ads.callback.AdLoadCallback
import app.banner.VipManager

/**
 * Requests the ad of one entrance for a page and tells the page when it can be shown.
 */
object AdGate {

    interface Callback {
        fun onAdReady(adCall: AdCall)

        /** 2: the ad failed before it was shown. */
        fun onAdState(state: Int)
    }

    /** Ad-free users get no ads. */
    fun isEnabled(entrance: AdEntrance): Boolean = !VipManager.isAdFree()

    fun callAd(entrance: AdEntrance, owner: LifecycleOwner, callback: Callback) {
        val request = AdRequest(null, entrance.code, entrance.virtualId, LinkedHashMap<String, Any?>(), null)
        val adCall = AdCallManager.obtainCall(request)
        adCall.bindLifecycle(owner)
        adCall.setCallback(object : AdLoadCallback {
            override fun onError(adCall: AdCall, adError: AdError) {
                callback.onAdState(2)
            }

            override fun onLoaded(adCall: AdCall) {
                callback.onAdReady(adCall)
            }

            override fun onLoadStart(adCall: AdCall) = Unit
        })
        AdCallManager.enqueue(adCall)
    }
}
