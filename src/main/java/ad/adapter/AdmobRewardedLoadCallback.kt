/*
 * Adapts Admob's rewarded-ad load callback to the app's AdResultCallback. It logs each outcome and
 * forwards either the loaded RewardedAd or an AdError built from the SDK error's code and message.
 */
package ad.adapter

import app.ads.callback.AdResultCallback
import ad.model.AdError
import app.util.LogUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedLoadCallback(val callback: AdResultCallback<RewardedAd>) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        LogUtils.logChunked(
            "AdManager",
            "请求Admob视频广告失败，code=${error.code}, message=${error.message}"
        )
        callback.onFailed(AdError(error.code, error.message))
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        LogUtils.logChunked("AdManager", "请求Admob视频广告成功")
        callback.onResult(rewardedAd)
    }
}
