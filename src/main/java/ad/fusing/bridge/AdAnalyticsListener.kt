/*
 * Reports ad impressions and clicks to analytics, and ignores load, complete and close. On show it
 * first sends an AdShow event carrying the call's status text. It then sends an ad_display JSON
 * event with four fields: a platform name, the mediation adapter class of the loaded ad, the
 * request entrance and the status text. Both methods swallow any exception, so a failing report
 * never reaches the code that fired the callback.
 */
package ad.fusing.bridge

import ad.model.AdCall
import ad.model.AdSource
import app.ads.gms.BannerAdPresenter
import app.ads.gms.NativeAdPresenter
import analytics.tracking.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ads.callback.AdBehaviorCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import org.json.JSONObject

/**
 * 广告分析监听器 - 上报业务指标
 */
class AdAnalyticsListener : AdBehaviorCallback {

    override fun onShow(adCall: AdCall) {
        try {
            TrackManager.getInstance().report(AnalyticsEvent.AdShow)
                .setValue(adCall.statusText)
                .run()
            // Known AdSource values map to fixed lowercase names, and any other value falls back
            // to its toString().
            val platform = when (val listener = adCall.bannerListener) {
                AdSource.Admob -> "admob"
                AdSource.Facebook -> "facebook"
                AdSource.Mopub -> "mopub"
                else -> listener.toString()
            }
            // The adapter class name is read from the response info of whichever concrete ad type
            // the response holds. The presenter types may hold no loaded ad, and a null response
            // or an unknown type gives an empty string.
            val source = when (val ad = adCall.response?.adBean) {
                is InterstitialAd -> ad.responseInfo.mediationAdapterClassName
                is AppOpenAd -> ad.responseInfo.mediationAdapterClassName
                is NativeAdPresenter -> ad.nativeAd?.responseInfo?.mediationAdapterClassName
                is RewardedAd -> ad.responseInfo.mediationAdapterClassName
                is BannerAdPresenter -> ad.adView?.responseInfo?.mediationAdapterClassName
                null -> ""
                else -> ""
            } ?: ""
            JSONObject().apply {
                put("ad_platform", platform)
                put("ad_source", source)
                put("ad_entrance", adCall.request.adEntrance)
                put("ad_unit", adCall.statusText)
                Analytics.INSTANCE.track("ad_display", this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Clicks send only the AdClick event, without the ad_display payload.
     */
    override fun onClick(adCall: AdCall) {
        try {
            TrackManager.getInstance().report(AnalyticsEvent.AdClick)
                .setValue(adCall.statusText)
                .run()
        } catch (e: Exception) {
        }
    }

    override fun onLoaded(adCall: AdCall) = Unit
    override fun onComplete(adCall: AdCall, success: Boolean) = Unit
    override fun onClose(adCall: AdCall) = Unit
}
