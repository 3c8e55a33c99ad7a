/*
 * Fades in a progress overlay on the edit screen. Then, for users who are neither VIP nor ad-free,
 * it queues an interstitial ad request for the close-edit entrance.
 */
package swap.editor

import ad.core.AdCallManager
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import ad.model.AdEntrance
import ad.model.AdRequest
import android.view.View
import app.banner.VipManager
import app.common.AppContext
import app.swap.ui.ShowThenFadeListener
import app.swap.ui.SwapEditController
import app.util.LogUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.swap.SwapEditActivity

class InterstitialAdRunnable(val activity: SwapEditActivity) : Runnable {
    override fun run() {
        val controller: SwapEditController = activity.controller
        // busy is set before the 200 ms fade to full opacity, so a run while it stays true skips
        // the overlay step.
        if (!controller.busy) {
            controller.busy = true
            val progressOverlay: View = controller.findView(R.id.progress_overlay)
            progressOverlay.animate().alpha(1.0f)
                .setDuration(200L)
                .setListener(ShowThenFadeListener(controller, progressOverlay))
                .start()
        }
        // The ad step runs whether or not the overlay step was skipped.
        val application = AppContext.application
        val adEntrance = AdEntrance.CloseEditActivityInteraction
        if (!VipManager.isVip() && !VipManager.isAdFree()) {
            LogUtils.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
            val params = LinkedHashMap<String, Any?>()
            val adType = adEntrance.code
            val adId = adEntrance.virtualId
            // A null virtualId throws out of run(), so no request is made and the exception goes
            // to whatever executes this runnable.
            if (adId == null) {
                throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
            }
            // The parameter map is empty; the request carries only the entrance code and
            // virtualId.
            val request = AdRequest(null, adType, adId, params, null)
            val adCall = AdCallManager.obtainCall(request)
            // ContextAdListener receives the application context, and AdShowListener receives the
            // entrance.
            adCall.setCallback(ContextAdListener(application))
            adCall.setBehaviorCallback(AdShowListener(adEntrance))
            AdCallManager.enqueue(adCall)
        }
    }
}
