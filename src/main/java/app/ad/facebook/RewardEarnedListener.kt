package app.ad.facebook

import app.ads.callback.AdBehaviorCallback
import app.util.LogUtils
import d.j.b.d.a.h0.b
import d.j.b.d.a.p

class RewardEarnedListener(
    val callback: AdBehaviorCallback,
    val presenter: AdmobRewardPresenter
) : p {

    /**
     * When the reward is earned, reports completion of the current adCall with true.
     */
    override fun onUserEarnedReward(rewardItem: b) {
        LogUtils.logChunked("AdManager", "admob激励视频 播放完")
        callback.onComplete(presenter.adCall, true)
    }
}
