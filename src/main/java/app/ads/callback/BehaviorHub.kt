/*
 * Sends each behavior event to every registered listener, in list order. Each dispatch loops over
 * a copy of the list, so a listener that adds listeners during a callback does not break the loop.
 * A listener added that way hears only later events.
 */
package app.ads.callback

import ad.model.AdCall

/**
 * 广告行为回调集合，触发时会直接对所有的Listener回调
 *
 */
class BehaviorHub : AdBehaviorCallback {

    /**
     * Public and mutable, so entries added directly skip addListener's duplicate check.
     */
    val listeners = mutableListOf<AdBehaviorCallback>()

    override fun onShow(adCall: AdCall) {
        copyListeners().forEach {
            it.onShow(adCall)
        }
    }

    override fun onLoaded(adCall: AdCall) {
        copyListeners().forEach {
            it.onLoaded(adCall)
        }
    }

    override fun onComplete(adCall: AdCall, isVerified: Boolean) {
        copyListeners().forEach {
            it.onComplete(adCall, isVerified)
        }
    }

    override fun onClose(adCall: AdCall) {
        copyListeners().forEach {
            it.onClose(adCall)
        }
    }

    override fun onClick(adCall: AdCall) {
        copyListeners().forEach {
            it.onClick(adCall)
        }
    }

    fun addListener(callback: AdBehaviorCallback) {
        // Uses equals to ignore a repeat, so one callback added twice still runs once per event.
        if (listeners.contains(callback)) return
        listeners.add(callback)
    }

    fun copyListeners() = listeners.toList()

}
