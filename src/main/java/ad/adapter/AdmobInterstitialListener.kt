/*
 * Relays an AdMob interstitial load result to an AdResultCallback, logging first: a failure is
 * mapped to an AdError, and a loaded InterstitialAd is passed on unchanged.
 */
package ad.adapter

import ad.model.AdError
import app.ads.callback.AdResultCallback
import app.util.LogUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitialListener(
    val listener: AdResultCallback<InterstitialAd>,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        LogUtils.logChunked(
            "AdManager",
            "Admob插屏广告记载失败，code=${adError.code}, msg=${adError.message}",
        )
        // The failure's code and message become the AdError code and message unchanged.
        listener.onFailed(AdError(adError.code, adError.message))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The log line includes the loaded ad object's string form.
        LogUtils.logChunked("AdManager", "Admob插屏广告记载成功，adBean: $interstitialAd")
        listener.onResult(interstitialAd)
    }
}
