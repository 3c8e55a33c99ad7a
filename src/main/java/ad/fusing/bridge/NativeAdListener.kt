/*
 * Ties a native ad load to one ProxyContentView, with both outcomes posted through
 * DebugUtils.post. On success it stores the call in AdHolder, renders the ad into the view and
 * makes the view visible. On error it hides the view and clears its children.
 */
package ad.fusing.bridge

import ad.model.AdCall
import ad.model.AdError
import androidx.core.view.isVisible
import app.ads.callback.AdLoadCallback
import app.util.thread.DebugUtils
import com.base.adlib.ui.ProxyContentView

class NativeAdListener(
    private val nativeView: ProxyContentView
) : AdLoadCallback {
    override fun onLoadStart(adCall: AdCall) = Unit

    override fun onError(adCall: AdCall, adError: AdError) {
        DebugUtils.post {
            nativeView.isVisible = false
            nativeView.removeAllViews()
        }
    }

    override fun onLoaded(adCall: AdCall) {
        DebugUtils.post {
            AdHolder.currentAdCall = adCall
            adCall.showCustom(nativeView)
            nativeView.isVisible = true
        }
    }

}
