/*
 * Drives a rewarded ad from loading to closing for the EditFlags fragment. RewardAdListener
 * dismisses the loading dialog and clears autoRenew after the second retry or once the ad loads.
 * On load it clears the caller's flag, attaches a RewardAdCallback that holds a fresh flag, and
 * shows the ad if the fragment is attached. The callback sets that flag in onComplete, so onClose
 * can tell a finished view from an early close. A finished view sets EditFlags.skipAd, toasts
 * success and closes the page; otherwise a hint toast is posted, and the ad is released either
 * way.
 */
package app.galbebex.bottombar

import android.widget.Toast
import com.tortalia.cartoon.editor.R
import ad.fusing.bridge.AdEligibility.LoadCallback
import app.ui.like.EventParams
import ad.core.AdCallManager
import app.ads.callback.AdBehaviorCallback
import ad.model.AdCall
import app.util.thread.DebugUtils
import kotlin.jvm.internal.Ref

    internal class RewardAdListener(
                private val rewardFlag  : Ref.BooleanRef,
                private val fragment  : EditFlags
    ):LoadCallback{
        override fun onRetry(retryCount :Int) {
            // 重试2次自动关闭
            if (retryCount == 2) {
                fragment.loadingDialog.dismiss()
                fragment.autoRenew = false
            }
        }
        override fun onAdLoaded(adCall :AdCall) {
            // Clearing the shared flag signals to whoever holds it that the ad has loaded.
            rewardFlag.element = false
            fragment.loadingDialog.dismiss()
            // set once the user has watched the ad to the end
            val rewardStatus = Ref.BooleanRef()
            adCall.setBehaviorCallback(RewardAdCallback(rewardStatus,fragment))
            if (fragment.isAdded) {
                adCall.show(fragment.requireContext())
            }
            fragment.autoRenew = false
        }
    }
    private class RewardAdCallback(
            val rewardFlag: Ref.BooleanRef,
            private val fragment:EditFlags
    ):AdBehaviorCallback{
        override fun onLoaded(adCall: AdCall) {
        }

        override fun onShow(adCall: AdCall) {
            EventParams.trackAdShow(adCall.statusText)
            EventParams.trackCustomEvent("af_ad_reward_show", adCall.statusText)
        }

        override fun onClose(adCall: AdCall) {
            if (rewardFlag.element) {
                EditFlags.skipAd = true
                // Each posted block checks isAdded again, because the fragment can detach before
                // the block runs.
                DebugUtils.post {
                    if (!fragment.isAdded) return@post
                    Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.download_successfully),
                            Toast.LENGTH_LONG
                    ).show()
                }
                if (fragment.isAdded) {
                    fragment.closePage()
                }
            } else {
                DebugUtils.post {
                    if (!fragment.isAdded) return@post
                    Toast.makeText(
                            fragment.requireContext(),
                            //请先观看完广告
                            fragment.getString(R.string.please_watch_the_ad_first),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // This runs on both paths, so the ad is released whether or not the reward was earned.
            AdCallManager.releaseAd(adCall.tag)
        }

        override fun onClick(adCall: AdCall) {
            EventParams.trackAdClick(adCall.statusText)
            EventParams.trackEvent("af_ad_reward_click", adCall.statusText)
        }

        override fun onComplete(adCall: AdCall, isCompleted: Boolean) {
            rewardFlag.element = true
        }
    }
