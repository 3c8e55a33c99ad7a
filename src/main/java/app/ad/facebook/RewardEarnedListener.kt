/*
 * Reports an earned AdMob reward as onComplete for the rewarded presenter's adCall, passing true
 * as the second argument, and logs it.
 */
package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    val callback: AdBehaviorCallback,
    val presenter: AdmobRewardPresenter
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        LogUtils.logChunked("AdManager", "admob激励视频 播放完")
        callback.onComplete(presenter.adCall, true)
    }
}
