package ad.adapter

import ad.model.AdError
import app.ads.callback.AdResultCallback
import app.util.LogUtils

/**
 * Bridges app-open load callbacks to AdResultCallback. Each outcome is logged, then forwarded.
 */
class AdmobAppOpenListener(
    val listener: AdResultCallback<d.j.b.d.a.w.a>,
) : d.j.b.d.a.w.a.a_2() {
    override fun onAdFailedToLoad(error: d.j.b.d.a.k_2) {
        LogUtils.logChunked(
            "AdManager",
            "开屏广告加载失败：code=${error.a}, message=${error.b}",
        )
        // The error's a and b fields become the AdError code and message unchanged.
        listener.onFailed(AdError(code = error.a, message = error.b))
    }

    override fun onAdLoaded(appOpenAd: d.j.b.d.a.w.a) {
        LogUtils.logChunked("AdManager", "开屏广告加载成功")
        listener.onResult(appOpenAd)
    }

}
