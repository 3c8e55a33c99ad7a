/*
 * Reports an AdCall's load progress: its start, its success, or its failure with an AdError.
 */
package app.ads.callback

import ad.model.AdCall
import ad.model.AdError

/**
 * 加载广告时的回调
 *
 */
interface AdLoadCallback {
    fun onError(adCall: AdCall, adError: AdError)

    fun onLoaded(adCall: AdCall)

    fun onLoadStart(adCall: AdCall)
}
