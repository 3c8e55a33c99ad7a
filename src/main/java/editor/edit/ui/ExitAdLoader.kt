package editor.edit.ui

import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.LogUtils
import com.tortalia.cartoon.editor.edit.EditActivity
import ad.fusing.bridge.ContextAdListener
import ad.fusing.bridge.AdAnalyticsListener
import app.ui.like.ReviewConfig
import app.banner.VipManager

/**
 * Sends the save event, fades the toolbar in once, then requests the exit interstitial for
 * non-subscribers.
 */
class ExitAdLoader(val activity: EditActivity) : () -> Unit {

    override fun invoke() {
        // The event is sent on every call, even when no ad is requested.
        val event = TrackManager.getInstance().newEvent(AnalyticsEvent.ResultSave)
        event.source = ReviewConfig.subscriptionStatus()
        event.position = "edit"
        event.send()
        val editActivity = activity
        // The flag makes the fade-in happen at most once, however many times this runs.
        if (!editActivity.toolbarShown) {
            editActivity.toolbarShown = true
            val photoEditActivityBinding = editActivity.binding
            photoEditActivityBinding.toolbarLayout.animate().alpha(1.0f).setDuration(200L).setListener(AdBannerAnimatorListener(editActivity)).start()
        }
        // The ad listener gets the application context, not the activity.
        val appContext: Context = activity.applicationContext
        val adEntrance = AdEntrance.CloseEditActivityInteraction
        // Subscribers return here, after tracking and the toolbar work are done.
        if (VipManager.isInSubscribe() || VipManager.isSubscribeEnabled()) {
            return
        }
        LogUtils.logChunked("AdManager", "开始请求插屏广告")
        val map = LinkedHashMap<String, Any?>()
        val code = adEntrance.code
        // Throws if the entrance has no virtual id.
        val adId = adEntrance.virtualId ?: throw Exception("广告请求必须有模块id")
        val adRequest = AdRequest(null, code, adId, map, null)
        val adCall = AdCallManager.obtainCall(adRequest)
        adCall.setCallback(ContextAdListener(appContext))
        adCall.setBehaviorCallback(AdAnalyticsListener())
        AdCallManager.enqueue(adCall)
    }
}
