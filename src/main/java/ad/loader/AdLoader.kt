/*
 * Loads an ad for an AdCall by walking the ad configs that configSource hands out. loadAd signals
 * start, asks configSource for a config, records its source and real id on the AdCall and loads
 * through the provider registry; on each failure it asks configSource again and retries with the
 * next config, reusing the same callback, until a load succeeds or no config remains.
 */
package ad.loader

import android.content.Context
import ad.adapter.AdProviderRegistry
import ad.model.AdCall
import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import app.ads.callback.AdConfigProvider
import app.ads.callback.AdRequestListener
import app.util.LogUtils

/**
 * 广告加载：更新配置，按配置加载广告，失败时换用下一个配置
 */
class AdLoader(val configSource: AdConfigProvider?) {

    /**
     * Success carries the provider's result as an untyped bean.
     */
    interface AdLoadCallback {
        fun onSuccess(bean: Any?)
        fun onFail(error: AdError)
    }

    /**
     * 使用 Provider 加载广告
     */
    fun loadWithProvider(
        context: Context,
        adRequest: AdRequest,
        realId: String,
        adSource: AdSource,
        adType: AdType,
        callback: AdLoadCallback,
    ) {
        // A new registry, with fresh provider instances, is built on every call.
        val provider = AdProviderRegistry().findProvider(adSource, adType)
        if (provider != null) {
            provider.loadAd(
                context = context,
                adRequest = adRequest,
                adId = realId,
                onSuccess = { bean -> callback.onSuccess(bean) },
                onFail = { error -> callback.onFail(error) },
            )
        } else {
            // When this runs under the retry callback in loadAd, this failure also moves on to the
            // next config.
            callback.onFail(AdError.NO_AD_PRESENTER)
        }
    }

    fun loadAd(context: Context, adCall: AdCall, requestListener: AdRequestListener) {
        // The listener gets onAdStart before any config is read, even when the request then
        // fails for lack of a config.
        requestListener.onAdStart()

        val adRequest = adCall.request

        // step:1 更新广告配置
        configSource?.canShow(adRequest.adRequestId, adRequest.adEntrance)
        // A null configSource gives a null config too, so the request fails with NO_AD_ID.
        val adConfig = configSource?.getAdConfig()
        if (adConfig == null) {
            requestListener.onAdFailed(AdError.NO_AD_ID)  //加载失败
            LogUtils.logChunked("AdManager", "没有广告id，加载失败")
            return
        }

        // step:2 获取广告路由参数
        val virtualId: String = adConfig.first
        // The config is a pair of a config id and a target triple of source, type and real ad id.
        val adTarget: Triple<AdSource, AdType, String> = adConfig.second
        val curSource: AdSource = adTarget.first
        val curType: AdType = adTarget.second
        val realId: String = adTarget.third
        LogUtils.logChunked(
            "AdManager",
            "获取到广告配置，virtualId=" + adRequest.adRequestId + ", 配置id=" + virtualId + ", adTarget=" + adTarget
        )
        // The AdCall's bannerListener and statusText are overwritten with the current target's
        // source and real id, and are updated again on each retry.
        adCall.bannerListener = curSource
        adCall.statusText = realId

        // step:3 加载广告
        LogUtils.logChunked(
            "AdManager",
            "开始加载广告，requestId: " + adRequest.adRequestId + ", 广告id：" + realId + "，adSource:" + curSource + "，adType:" + curType,
        )

        loadWithProvider(
            context = context,
            adRequest = adRequest,
            realId = realId,
            adSource = curSource,
            adType = curType,
            object : AdLoadCallback {
                override fun onSuccess(bean: Any?) {
                    LogUtils.logChunked(
                        "AdManager",
                        "广告加载成功，requestId: " + adRequest.adRequestId + ", 广告id：" + realId +
                                "，adSource:" + curSource + "，adType:" + curType,
                    )
                    // onAdReady receives the bean from whichever config succeeded, first or
                    // retried.
                    requestListener.onAdReady(bean)
                }

                override fun onFail(error: AdError) {
                    // step:3.1 所有广告id都失败了
                    val adConfig1 = configSource?.getAdConfig()  // 重新获取广告配置
                    // The failed provider's error is dropped; once configs run out the listener
                    // always sees NO_AD_ID. For example, with configs A then B: A fails, B is
                    // loaded; B fails, the third getAdConfig returns null and onAdFailed(NO_AD_ID)
                    // follows.
                    if (adConfig1 == null) {
                        LogUtils.logChunked(
                            "AdManager",
                            "所有广告id加载失败, requestId: " + adRequest.adRequestId,
                        )
                        requestListener.onAdFailed(AdError.NO_AD_ID)  //加载失败
                    } else {
                        // step:3.2 继续加载下一个广告
                        val adTarget1: Triple<AdSource, AdType, String> = adConfig1.second

                        adCall.bannerListener = adTarget1.first
                        adCall.statusText = adTarget1.third
                        LogUtils.logChunked(
                            "AdManager",
                            "广告加载失败，requestId: " + adRequest.adRequestId + ", 使用下个广告配置，配置id=" +
                                    adConfig1.first + "，target：" + adTarget1,
                        )
                        // Passing this keeps the same anonymous callback, so the chain continues;
                        // it stops only when a load succeeds or getAdConfig returns null.
                        loadWithProvider(
                            context,
                            adRequest,
                            adTarget1.third,
                            adTarget1.first,
                            adTarget1.second,
                            this,
                        )
                    }
                }
            },
        )
    }
}
