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
 * 调试横幅广告加载器：loads a DebugBannerAd of its type at once.
 */
open class DebugBannerLoader(private val type: AdType = AdType.Banner) : AdProvider<DebugBannerAd>() {

    override fun fetchAd(context: Context, adRequest: AdRequest, adId: String, listener: AdResultCallback<DebugBannerAd>) {
        LogUtils.d("AdManager", "测试加载广告，type=$type，模拟加载成功")
        // The result is handed to DebugUtils.execute at DEFAULT priority. Every request succeeds;
        // there is no failure path.
        DebugUtils.execute(Priority.DEFAULT) {
            listener.onResult(DebugBannerAd(type))
        }
    }

    /**
     * Only the Debug source with this loader's own type matches. The subclasses differ by type
     * alone.
     */
    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource == AdSource.Debug && adType == type
    }
}

/**
 * 调试信息流广告加载器
 */
class DebugFeedLoader : DebugBannerLoader(AdType.NativeExpress)

/**
 * 调试小横幅广告加载器
 */
class DebugSmallBannerLoader : DebugBannerLoader(AdType.SmallBanner)
