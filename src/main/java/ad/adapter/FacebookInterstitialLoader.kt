/*
 * Loads a Facebook interstitial into an InterstitialSlot after checking that a connected network
 * is reported. If offline, the listener fails immediately with AdError.NETWORK_ERROR. Otherwise
 * the slot is bound to an empty AdObject, marked not loaded and given the new InterstitialAd. A
 * FacebookAdListener built from the slot and the caller's listener is attached before loading
 * starts. Unlike the banner loaders, this loader calls loadAd directly on the calling thread
 * rather than through DebugUtils.post.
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
import app.ads.slot.AdSlot2
import app.ads.slot.InterstitialSlot
import app.common.AppContext
import app.util.LogUtils
import com.facebook.ads.InterstitialAd

class FacebookInterstitialLoader : AdProvider<InterstitialSlot>() {

    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        listener: AdResultCallback<InterstitialSlot>
    ) {
        LogUtils.logChunked("AdManager", "开始请求Facebook插屏视频广告，adId:$adId")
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
                activeNetworkInfo != null && activeNetworkInfo.isConnected
            } else {
                false
            }
        if (!networkConnected) {
            listener.onFailed(AdError.NETWORK_ERROR)
            return
        }
        val slot = InterstitialSlot()
        slot.bindAd(object : AdSlot2.AdObject<InterstitialAd> {})
        // Marks the slot unloaded before any SDK call, so it reads as not ready until something
        // else changes the flag.
        slot.loaded = false
        val interstitial = InterstitialAd(context, adId)
        slot.interstitialAd = interstitial
        interstitial.setAdListener(FacebookAdListener(slot, listener))
        interstitial.loadAd()
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource === AdSource.Facebook && adType === AdType.InterstitialVideo
    }
}
