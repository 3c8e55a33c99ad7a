package ad.fusing.bridge

import ad.core.AdCallManager
import ad.model.AdCall
import ad.model.AdEntrance
import ad.model.AdError
import ad.model.AdRequest
import androidx.lifecycle.LifecycleOwner
import app.ads.callback.AdLoadCallback
import app.banner.VipManager

/**
 * 加载功能解锁广告，失败且请求次数未到 2 时重新请求
 * @param callback 加载回调
 * @param retryCount 当前请求次数
 * @param lifecycleOwner 生命周期
 */
internal class RetryAdListener(
    private val callback: AdEligibility.LoadCallback,
    private val retryCount: Int,
    private val lifecycleOwner: LifecycleOwner
) : AdLoadCallback {
    override fun onLoaded(adCall: AdCall) {
        callback.onAdLoaded(adCall)
    }

    override fun onError(adCall: AdCall, adError: AdError) {
        val nextRetry = retryCount
        // Every failure with a count other than 2 starts a new call with the count plus one. The
        // chain stops once a call carrying 2 fails.
        if (nextRetry != 2) {
            val owner = lifecycleOwner
            val nextCount = retryCount + 1
            val loadCallback = callback
            // Subscribed users get no new request, but onRetry still fires.
            if (!VipManager.isInSubscribe()) {
                val map = linkedMapOf<String, Any>()
                val request = AdRequest(
                    null,
                    AdEntrance.FunctionUnlock.code,
                    AdEntrance.FunctionUnlock.virtualId ?: throw Exception("广告请求必须有模块id"),
                    map,
                    null
                )

                AdCallManager.obtainCall(request).apply {
                    bindLifecycle(owner)
                    setCallback(RetryAdListener(loadCallback, nextCount, owner))
                    AdCallManager.enqueue(this)
                }
            }
        }

        // Reported on every failure with the count of the request that failed, so the caller sees
        // 2 only once the retry has failed too.
        callback.onRetry(retryCount)
    }

    override fun onLoadStart(adCall: AdCall) = Unit
}
