/*
 * Requests an Admob app-open ad, but first checks that the device reports an active, connected
 * network. The check reads ConnectivityManager's active network info through the application
 * context. If the network is down, the listener gets AdError.NETWORK_ERROR at once and no request
 * is built. Otherwise a block passed to DebugUtils.post runs AppOpenAd.load with a freshly built
 * empty Admob request. AdmobAppOpenListener wraps the caller's listener and receives the
 * asynchronous result.
 */
package ad.adapter

import ad.model.AdError
import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import app.ads.callback.AdResultCallback
import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads Admob open-screen ads. A network failure goes straight to the listener, and load results
 * arrive through AdmobAppOpenListener.
 */
class AdmobOpenScreenLoader : AdProvider<AppOpenAd>() {

    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        listener: AdResultCallback<AppOpenAd>
    ) {
        LogUtils.logChunked("AdManager", "开始请求Admob开屏广告，adId:$adId")
        // Without the network-state permission the network counts as unavailable
        val appContext = AppContext.context
        val networkConnected =
            if (appContext.packageManager.checkPermission(
                    "android.permission.ACCESS_NETWORK_STATE",
                    appContext.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val activeNetworkInfo =
                    (AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                // A null active network means none is available, so it counts as disconnected, the
                // same as a network that exists but is not connected.
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            } else {
                false
            }
        if (!networkConnected) {
            listener.onFailed(AdError.NETWORK_ERROR)
            return
        }
        DebugUtils.post {
            com.google.android.gms.ads.AdRequest.Builder().build().let {
                AppOpenAd.load(
                    context,
                    adId,
                    it,
                    1,
                    AdmobAppOpenListener(listener)
                )
            }
        }
    }

    /**
     * Returns true only for the Admob source paired with the OpenScreen type.
     */
    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource === AdSource.Admob && adType === AdType.OpenScreen
    }
}
