/*
 * Builds an Admob adaptive banner as wide as the screen and reports the outcome through a
 * BannerAdPresenter. fetchAd connects the presenter's load callback to the caller's listener. It
 * then sizes and configures an AdView and attaches a BannerAdListener that holds both the
 * presenter and the view. Finally it posts a BannerLoadAction through DebugUtils and stores the
 * view on the presenter. On success onResult receives the presenter itself, not the AdView; a
 * failure becomes an AdError with the code and message.
 */
package ad.adapter

import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import app.ads.callback.AdResultCallback
import app.ads.gms.BannerAdListener
import app.ads.gms.BannerAdPresenter
import app.ads.gms.BannerLoadAction
import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import app.util2.StringBuilders
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobBannerLoader : AdProvider<BannerAdPresenter>() {

    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        listener: AdResultCallback<BannerAdPresenter>
    ) {
        LogUtils.logChunked("AdManager", "开始请求admob横幅广告，adId=$adId")
        // 创建presenter，构建banner数据
        val presenter = BannerAdPresenter().apply {
            loadListener = object : BannerAdPresenter.BannerLoadCallback{
                override fun onLoaded(adBean: AdView) {
                    LogUtils.logChunked("AdManager", "请求admob横幅广告成功，adRequest=$adRequest")
                    // this@apply is the presenter, so the caller gets the wrapper whose adView
                    // field is set at the end of fetchAd.
                    listener.onResult(this@apply)
                }

                override fun onFailed(code: Int, errorMsg: String) {
                    LogUtils.logChunked("AdManager", "请求admob横幅广告失败，adRequest=$adRequest，code=$code, msg=$errorMsg")
                    listener.onFailed(AdError(code, errorMsg))
                }
            }
        }
        // 加载admob广告
        // The adaptive banner spans the full screen width, in dp.
        val windowMan = AppContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowMan.defaultDisplay.getSize(point)
        val adWidthPixels: Int = point.x

        val density = StringBuilders.getDisplayMetrics2().density
        // Converts pixels to dp and drops the fraction: a 1080-pixel-wide screen at density 2.75
        // gives 392.7, which is passed on as 392.
        val adWidth = (adWidthPixels / density).toInt()
        val alwaysSizeBanner = AdSize.BANNER
        val fullWidthBanner = AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, adWidth)

        val adView = AdView(context).apply {
            adSize = fullWidthBanner
            adUnitId = adId
        }

        val admobRequest = com.google.android.gms.ads.AdRequest.Builder().build()
        adView.adListener = BannerAdListener(
            presenter,
            adView
        )


        DebugUtils.post(BannerLoadAction(adView, admobRequest))

        presenter.adView = adView
    }

    /**
     * Compares the enum constants by identity and returns true only for the Admob and Banner pair.
     */
    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource === AdSource.Admob && adType === AdType.Banner
    }
}
