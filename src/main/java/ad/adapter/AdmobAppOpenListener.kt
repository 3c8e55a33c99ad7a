/*
 * Relays the outcome of an AdMob app-open ad load to an AdResultCallback, logging each outcome
 * first; a failure becomes an AdError and a loaded AppOpenAd is passed on unchanged.
 */
package ad.adapter

import ad.model.AdError
import app.ads.callback.AdResultCallback
import app.util.LogUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobAppOpenListener(
    val listener: AdResultCallback<AppOpenAd>,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        LogUtils.logChunked(
            "AdManager",
            "开屏广告加载失败：code=${error.code}, message=${error.message}",
        )
        // The error's code and message become the AdError code and message unchanged.
        listener.onFailed(AdError(error.code, error.message))
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        LogUtils.logChunked("AdManager", "开屏广告加载成功")
        listener.onResult(appOpenAd)
    }

}
