/*
 * Shows an ad using the stored Context as soon as it finishes loading. Load start and load errors
 * are ignored.
 */
package ad.fusing.bridge

import android.content.Context
import app.ads.callback.AdLoadCallback

/**
 * Context 广告监听器 — 使用 Context 展示广告。
 */
class ContextAdListener(private val context: Context) : AdLoadCallback {

    override fun onLoadStart(adCall: ad.model.AdCall) {}

    override fun onError(call: ad.model.AdCall, error: ad.model.AdError) {}

    override fun onLoaded(call: ad.model.AdCall) {
        call.show(context)
    }
}
