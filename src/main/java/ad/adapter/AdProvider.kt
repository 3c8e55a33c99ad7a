/*
 * Adapts ad network fetches to a lambda style: loadAd wraps its onSuccess and onFail functions in
 * an AdResultCallback and hands that to the subclass's fetchAd, and matches lets a registry pick
 * the subclass for a source and type pair.
 */
package ad.adapter

import android.content.Context
import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import app.ads.callback.AdResultCallback

/**
 * 广告加载提供者
 * 将广告接口回调转换为统一的 Loader 模式
 */
abstract class AdProvider<T : Any> {
    /**
     * 加载广告
     * @param adRequest 广告请求
     * @param adId 真实广告 id
     */
    fun loadAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        onSuccess: (Any) -> Unit,
        onFail: (AdError) -> Unit
        ) {
        fetchAd(context, adRequest, adId, object : AdResultCallback<T> {
            override fun onResult(result: T) {
                // The typed result widens to Any here, so callers must cast it back to the
                // provider's type.
                onSuccess(result)
            }
            override fun onFailed(error: AdError) {
                onFail(error)
            }
        })
    }
    
    /**
     * 实际的加载实现
     */
    abstract fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        listener: AdResultCallback<T>
    )

    /**
     * 检查此提供者是否能处理给定的组合
     */
    abstract fun matches(adSource: AdSource, adType: AdType): Boolean
}
