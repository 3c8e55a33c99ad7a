/*
 * On every ad click, reports a LanPageAdClick event located at LanguageActivity.getEntrance(), and
 * ignores every other callback. The report is not wrapped in a try, so its exceptions reach the
 * caller.
 */
package ad.fusing.bridge

import ad.model.AdCall
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ads.callback.AdBehaviorCallback
import com.tortalia.cartoon.editor.settings.language.LanguageActivity

/**
 * 广告行为监听 - 业务闭环
 */
class AdCallback : AdBehaviorCallback {
    override fun onLoaded(adCall: AdCall) = Unit
    override fun onShow(adCall: AdCall) = Unit
    override fun onClose(adCall: AdCall) = Unit
    override fun onClick(adCall: AdCall) {
        TrackManager.getInstance().report(AnalyticsEvent.LanPageAdClick)
            .setLocation(LanguageActivity.getEntrance())
            .run()
    }

    override fun onComplete(adCall: AdCall, success: Boolean) = Unit
}
