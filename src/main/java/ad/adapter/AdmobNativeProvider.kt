package ad.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import app.ads.callback.AdResultCallback
import app.ads.gms.NativeAdLoadAction
import app.ads.gms.NativeAdPresenter
import app.base.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils

class AdmobNativeProvider : AdProvider<NativeAdPresenter>() {

    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        realId: String,
        listener: AdResultCallback<NativeAdPresenter>,
    ) {
        LogUtils.logChunked("AdManager", "开始请求admob native广告, adId:$realId")
        val mC = AppContext.getContext()
        // 0 means PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE the request is treated as
        // offline.
        val permResult = mC.packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", mC.packageName)

        // 权限检测
        var isAvailable = false
        if (permResult == 0) {
            val ciManager: ConnectivityManager =
                AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo? = ciManager.getActiveNetworkInfo()
            // A null active network counts as offline.
            if (info != null) {
                isAvailable = info.isConnected
            }
        }
        if (!isAvailable) {
            // Offline fails at once on the caller's thread, and no presenter is created.
            listener.onFailed(AdError.NETWORK_ERROR)
            return
        }

        // Each request gets a fresh presenter. Its loadListener is set before the load action is
        // posted, so the listener is in place whenever the load reports back.
        val presenter = NativeAdPresenter()

        // 加载监听器
        presenter.loadListener = object : NativeAdPresenter.NativeLoadCallback<NativeAdPresenter> {
            override fun onLoaded(adBean: NativeAdPresenter) {
                LogUtils.logChunked("AdManager", "请求admob native广告成功, adBean:$adBean")
                // Delivers the presenter itself rather than the adBean argument.
                listener.onResult(presenter)
            }

            override fun onFailed(code: Int, msg: String) {
                LogUtils.logChunked("AdManager", "请求admob native广告失败，code=$code, message:$msg")
                // The code and message from the presenter are wrapped in AdError unchanged.
                listener.onFailed(AdError(code, msg))
            }
        }

        // 视频参数
        val videoOptionsBuilder = d.j.b.d.a.u.a()
        videoOptionsBuilder.a = false
        val videoOptions = d.j.b.d.a.u(videoOptionsBuilder)

        // 广告配置参数
        val adOptionsBuilder = d.j.b.d.a.e0.b.a()
        adOptionsBuilder.d = videoOptions
        adOptionsBuilder.e = 1
        adOptionsBuilder.a = false
        adOptionsBuilder.f = false
        val adOptions = d.j.b.d.a.e0.b(adOptionsBuilder)

        val nativeAdLoadAction = NativeAdLoadAction(
            context, realId, presenter, adOptions,
        )
        // The load runs through DebugUtils.post, so fetchAd returns before the result arrives.
        DebugUtils.post(nativeAdLoadAction)
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource == AdSource.Admob && adType == AdType.NativeExpress
    }
}
