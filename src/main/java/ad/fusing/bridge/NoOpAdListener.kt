/*
 * Load callback whose three methods all do nothing, so attaching it leaves load starts, errors and
 * results unhandled.
 */
package ad.fusing.bridge

import ad.model.AdCall
import ad.model.AdError
import app.ads.callback.AdLoadCallback

internal class NoOpAdListener: AdLoadCallback {
    override fun onLoadStart(adCall: AdCall) = Unit
    override fun onError(adCall: AdCall, adError: AdError) = Unit
    override fun onLoaded(adCall: AdCall) = Unit
}
