package ad.adapter

import ad.model.AdError
import app.ads.callback.AdResultCallback
import app.util.LogUtils

class AdmobInterstitialListener(
    val listener: AdResultCallback<d.j.b.d.a.c0.a>,
) : d.j.b.d.a.c0.b() {

    override fun onAdFailedToLoad(adError: d.j.b.d.a.k_2) {
        LogUtils.logChunked(
            "AdManager",
            "Admob插屏广告记载失败，code=${adError.a}, msg=${adError.b}",
        )
        // The failure's a and b fields become the AdError code and message unchanged.
        listener.onFailed(AdError(code = adError.a, message = adError.b))
    }

    override fun onAdLoaded(interstitialAd: d.j.b.d.a.c0.a) {
        LogUtils.logChunked("AdManager", "Admob插屏广告记载成功，adBean: $interstitialAd")
        // The loaded object is forwarded as is.
        listener.onResult(interstitialAd)
    }
}
