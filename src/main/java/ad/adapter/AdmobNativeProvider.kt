/*
 * Serves AdMob native ads for the Admob and NativeExpress pair. fetchAd runs the same connectivity
 * check as the interstitial provider, then creates a NativeAdPresenter, sets its load callback,
 * builds native ad options and hands context, id, presenter and options to a NativeAdLoadAction
 * run through DebugUtils.post. The presenter itself is the value passed to the listener on
 * success.
 */
package ad.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import app.ads.callback.AdResultCallback
import app.ads.gms.NativeAdLoadAction
import app.ads.gms.NativeAdPresenter
import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdmobNativeProvider : AdProvider<NativeAdPresenter>() {

    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        realId: String,
        listener: AdResultCallback<NativeAdPresenter>,
    ) {
        LogUtils.logChunked("AdManager", "开始请求admob native广告, adId:$realId")
        val appContext = AppContext.getContext()
        // Lacking ACCESS_NETWORK_STATE makes the request fail with NETWORK_ERROR instead of
        // attempting a load.
        val permResult = appContext.packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", appContext.packageName)

        // 权限检测
        var isAvailable = false
        if (permResult == PackageManager.PERMISSION_GRANTED) {
            val ciManager: ConnectivityManager =
                AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo? = ciManager.getActiveNetworkInfo()
            if (info != null) {
                isAvailable = info.isConnected
            }
        }
        if (!isAvailable) {
            listener.onFailed(AdError.NETWORK_ERROR)
            return
        }

        // A fresh presenter is made per request, so each one carries its own load callback.
        val presenter = NativeAdPresenter()

        // 加载监听器
        presenter.loadListener = object : NativeAdPresenter.NativeLoadCallback {
            override fun onLoaded(adBean: NativeAdPresenter) {
                LogUtils.logChunked("AdManager", "请求admob native广告成功, adBean:$adBean")
                // Forwards the presenter created above, not the adBean argument.
                listener.onResult(presenter)
            }

            override fun onFailed(code: Int, msg: String) {
                LogUtils.logChunked("AdManager", "请求admob native广告失败，code=$code, message:$msg")
                // The code and message become the AdError unchanged.
                listener.onFailed(AdError(code, msg))
            }
        }

        // 视频参数
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()

        // 广告配置参数
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .setReturnUrlsForImageAssets(false)
            .setRequestCustomMuteThisAd(false)
            .build()

        // NativeAdLoadAction gets the context passed into fetchAd, while the connectivity check
        // above used AppContext.getContext().
        val nativeAdLoadAction = NativeAdLoadAction(
            context, realId, presenter, adOptions,
        )
        DebugUtils.post(nativeAdLoadAction)
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        // Any other source and type pair returns false.
        return adSource == AdSource.Admob && adType == AdType.NativeExpress
    }
}
