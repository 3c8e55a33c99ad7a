/*
 * Serves AdMob interstitial ads for the Admob and Interstitial pair. fetchAd checks connectivity
 * first and fails at once with NETWORK_ERROR when offline; otherwise it builds a default request
 * and starts InterstitialAd.load through DebugUtils.post, with AdmobInterstitialListener relaying
 * the result.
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
import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdmobInterstitialProvider : AdProvider<InterstitialAd>() {
    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        realId: String,
        listener: AdResultCallback<InterstitialAd>,
    ) {
        LogUtils.logChunked("AdManager", "开始请求Admob插屏广告，adId:$realId")

        // 权限检测
        val appContext = AppContext.getContext()
        // Without this permission the ConnectivityManager query is skipped and the network counts
        // as unavailable.
        val permResult = appContext.packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", appContext.packageName)
        var isAvailable = false
        if (permResult == PackageManager.PERMISSION_GRANTED) {
            val ciManager: ConnectivityManager =
                AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null result means there is no active network, which also leaves isAvailable false.
            val info: NetworkInfo? = ciManager.getActiveNetworkInfo()
            if (info != null) {
                isAvailable = info.isConnected
            }
        }
        if (!isAvailable) {
            // This failure reaches the listener before fetchAd returns.
            listener.onFailed(AdError.NETWORK_ERROR)
            return
        }

        DebugUtils.post {
            // The AdMob request is built with defaults only; nothing from adRequest is copied into
            // it.
            val adRequestModel1 = com.google.android.gms.ads.AdRequest.Builder().build()

            InterstitialAd.load(
                context,
                realId,
                adRequestModel1,
                AdmobInterstitialListener(listener),
            )
        }
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource == AdSource.Admob && adType == AdType.Interstitial
    }
}
