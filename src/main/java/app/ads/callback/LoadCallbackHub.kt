/*
 * Forwards each load event to every entry in listeners, looping over a copy so callbacks may
 * change the list mid-dispatch. With no add method, callers edit listeners directly and nothing
 * filters duplicates.
 */
package app.ads.callback

import ad.model.AdCall
import ad.model.AdError

/**
 * 加载广告行为回调集合
 *
 */
class LoadCallbackHub : AdLoadCallback {

    val listeners = mutableListOf<AdLoadCallback>()

    override fun onError(adCall: AdCall, adError: AdError) {
        copyListeners().forEach {
            it.onError(adCall, adError)
        }
    }

    override fun onLoaded(adCall: AdCall) {
        copyListeners().forEach {
            it.onLoaded(adCall)
        }
    }

    override fun onLoadStart(adCall: AdCall) {
        copyListeners().forEach {
            it.onLoadStart(adCall)
        }
    }

    fun copyListeners() = listeners.toList()

}
