/*
 * Reports ad show and click events to analytics, and handles ad close by releasing the ad and
 * scheduling the no-ad upsell popup. On close, the ad's tag is released through AdCallManager.
 * Unless the entrance is CloseSubscribeActivityInteraction, NoAdPopTask is then scheduled through
 * DebugUtils.executeDelayed with a delay of 100. The task checks three gates in order: fewer than
 * 2 shows so far, at least 24 hours since the last show, and the user not subscribed. Only after
 * all three pass does it record the show in SpCache and attach the shared popup view held by
 * NoAdPopController to the top activity's decor view.
 */
package ad.fusing.bridge

import ad.core.AdCallManager
import ad.model.AdEntrance
import android.view.ViewGroup
import app.ads.callback.AdBehaviorCallback
import app.banner.VipManager
import app.subscribe.model.EditType
import app.ui.like.EventParams
import app.util.ActivityStack
import app.util.LogUtils
import app.util.SpCache
import app.util.thread.DebugUtils
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.ad.NoAdPopView

/**
 * 广告展示监听器 — 广告展示/点击追踪，关闭后弹出免广告弹窗。
 */
class AdShowListener(private val closeSource: AdEntrance) : AdBehaviorCallback {

    override fun onComplete(adCall: ad.model.AdCall, success: Boolean) {}

    override fun onShow(adCall: ad.model.AdCall) {
        EventParams.trackAdShow(adCall.statusText)
        EventParams.trackCustomEvent("af_ad_cp_show", adCall.statusText)
    }

    override fun onLoaded(adCall: ad.model.AdCall) {}

    override fun onClose(adCall: ad.model.AdCall) {
        AdCallManager.releaseAd(adCall.tag)
        // The enum constant is compared by identity, so closes from that entrance never lead to
        // the popup.
        if (closeSource !== AdEntrance.CloseSubscribeActivityInteraction) {
            DebugUtils.executeDelayed(100L, NoAdPopTask)
        }
    }

    override fun onClick(adCall: ad.model.AdCall) {
        EventParams.trackAdClick(adCall.statusText)
        EventParams.trackEvent("af_ad_cp_click", adCall.statusText)
    }

    /**
     * 在当前页面弹出免广告弹窗（受展示次数、24 小时间隔和免广告状态限制）。
     */
    object NoAdPopTask : () -> Unit {
        override fun invoke() {
            val activity = ActivityStack.topActivity
            var decorView: ViewGroup? = null
            if (activity != null) {
                val w = activity.window
                decorView = if (w != null) w.decorView as? ViewGroup else null
            }
            // With no top activity, no window, or a decor view that is not a ViewGroup, the task
            // returns without touching any state.
            val target = decorView ?: return

            var needShow = true
            if (NoAdPopController.getShowCount() >= 2) {
                if (LogUtils.enabled) {
                    LogUtils.logChunked(
                        "NoAdPopHelper",
                        StringBuilders.appendString("已经超过展示次数(").append(NoAdPopController.getShowCount())
                            .append("次)，不显示").toString()
                    )
                }
                needShow = false
            }

            if (needShow) {
                val currentTime = System.currentTimeMillis()
                val lastTime = SpCache.getInstance().getPrefs().getLong("latest_show_no_ad_pop_time", 0L)
                // 86400000 ms is 24 hours. If the popup was last shown at 1,000,000 and now is
                // 50,000,000, the gap is below the limit and the popup is skipped. A stored 0
                // means never shown, which always passes.
                if (currentTime - lastTime < 86400000L) {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("NoAdPopHelper", "展示间隔不足24小时，不显示")
                    }
                    needShow = false
                }
            }

            if (needShow) {
                if (VipManager.isSubscribeEnabled()) {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("NoAdPopHelper", "已经是免广告用户，不显示")
                    }
                    needShow = false
                }
            }

            if (needShow) {
                // The popup view is created once and then reused. The listener is cleared so that
                // CloseClickListener calls no dismiss callback left over from an earlier caller.
                NoAdPopController.adFreeType = EditType.AdFreePop
                if (NoAdPopController.popView == null) {
                    NoAdPopController.popView = NoAdPopView(target.context)
                }
                NoAdPopController.listener = null

                val popView = NoAdPopController.popView
                // The counter and timestamp are written only when the view has no parent. A popup
                // already on screen is therefore neither re-added nor counted twice.
                if (popView != null && popView.getParent() == null) {
                    SpCache.getInstance().putInt2("show_no_ad_pop_show", NoAdPopController.getShowCount() + 1)
                    SpCache.getInstance().putLong2("latest_show_no_ad_pop_time", System.currentTimeMillis())
                    NoAdPopController.showPopView(target, popView)
                }
            }
        }
    }
}
