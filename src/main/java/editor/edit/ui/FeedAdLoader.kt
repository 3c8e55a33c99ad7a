package editor.edit.ui

import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity
import com.base.adlib.ui.ProxyContentView
import ad.fusing.bridge.BannerAdListener
import ad.fusing.bridge.FullScreenAdListener
import app.banner.VipManager

/**
 * Loads the edit-screen feed ad into the banner container, unless it is already showing or the
 * user subscribes.
 */
class FeedAdLoader(val activity: EditActivity) : Runnable {

    override fun run() {
        // An already visible banner means an ad was loaded, so a second run does nothing.
        if (activity.binding.fangAdContentView.visibility == View.VISIBLE) {
            return
        }
        val adBannerView: ProxyContentView = activity.binding.fangAdContentView
        val adEntrance = AdEntrance.EditFeed
        // Subscribers get no ad request at all.
        if (VipManager.isInSubscribe() || VipManager.isSubscribeEnabled()) {
            return
        }
        val map = LinkedHashMap<String, Any?>()
        val code = adEntrance.code
        // Throws if the entrance has no virtual id.
        val adId = adEntrance.virtualId ?: throw Exception("广告请求必须有模块id")
        val adRequest = AdRequest(null, code, adId, map, null)
        val adCall = AdCallManager.obtainCall(adRequest)
        // Ties the ad call to the activity lifecycle.
        adCall.bindLifecycle(activity)
        adCall.setCallback(BannerAdListener(adBannerView))
        adCall.setBehaviorCallback(FullScreenAdListener(adBannerView))
        AdCallManager.enqueue(adCall)
    }
}
