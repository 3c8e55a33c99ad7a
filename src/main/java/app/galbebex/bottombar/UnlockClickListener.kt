/*
 * Runs a reward-ad unlock the first time this handler is clicked: setting autoRenew makes every
 * later click return early. It shows the loading dialog and launches requestReward in the view
 * model's scope with a shared flag. If an activity is attached and the user is not subscribed, it
 * also queues a FunctionUnlock ad whose RewardAdListener gets the same flag.
 */
package app.galbebex.bottombar

import android.view.View
import androidx.lifecycle.viewModelScope
import app.banner.VipManager
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import ad.fusing.bridge.RetryAdListener
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class UnlockClickListener(private val fragment: EditFlags) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!fragment.autoRenew) {
            fragment.autoRenew = true
            // The BooleanRef is a mutable box shared by the coroutine and the ad callback, so a
            // change made by one is seen by the other.
            val flag = Ref.BooleanRef()
            flag.element = true
            fragment.loadingDialog.show()
            fragment.viewModel.viewModelScope.launch {
                fragment.requestReward(flag)
            }
            fragment.activity?.let { act ->
                val callback = RewardAdListener(flag, fragment)
                if (!VipManager.isInSubscribe()) {
                    val map = LinkedHashMap<String, Any>()
                    val adEntrance = AdEntrance.FunctionUnlock
                    val moduleId = adEntrance.code
                    // A FunctionUnlock entrance without a virtualId throws here, after the loading
                    // dialog is shown and the coroutine has started.
                    val adId = adEntrance.virtualId ?: throw Exception("广告请求必须有模块id")
                    val request = AdRequest(null, moduleId, adId, map, null)
                    val adCall = AdCallManager.obtainCall(request)
                    adCall.bindLifecycle(act)
                    adCall.setCallback(RetryAdListener(callback, 1, act))
                    AdCallManager.enqueue(adCall)
                }
            }
        }
    }
}
