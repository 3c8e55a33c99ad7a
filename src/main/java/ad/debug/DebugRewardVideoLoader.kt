/*
 * Simulates a reward video load for testing. The loader answers only for the Debug source with the
 * RewardVideo type. fetchAd hands a task to DebugUtils that waits two seconds, then passes a new
 * DebugVideoAd to the listener's onResult.
 */
package ad.debug

import ad.adapter.AdProvider
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import android.content.Context
import app.ads.callback.AdResultCallback
import app.util.LogUtils
import app.util.thread.DebugUtils
import app.util.thread.Priority

/**
 * 调试流激励视频广告加载器
 *
 */
class DebugRewardVideoLoader : AdProvider<DebugVideoAd>() {

    override fun fetchAd(context: Context, adRequest: AdRequest, adId: String, listener: AdResultCallback<DebugVideoAd>) {
        LogUtils.d("AdManager", "测试加载视频广告，模拟延迟2秒，模拟加载成功")
        DebugUtils.execute(Priority.DEFAULT) {
            // Blocks the thread running this task for 2000 ms before the ad is reported.
            Thread.sleep(2000)
            val debugVideoAd = DebugVideoAd()
            listener.onResult(debugVideoAd)
        }
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource == AdSource.Debug && adType == AdType.RewardVideo
    }

}
