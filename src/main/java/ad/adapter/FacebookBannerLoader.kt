/*
 * Starts loading a Facebook banner with a fixed 50-dp height and gives the caller a BannerSlot
 * that holds the view. Unlike the interstitial and rewarded loaders, it does not check
 * connectivity. FacebookAdListener receives both the slot and the listener, and the load runs
 * through a LoadAdAction posted via DebugUtils.
 */
package ad.adapter

import ad.model.AdRequest
import ad.model.AdSource
import ad.model.AdType
import android.content.Context
import app.ads.callback.AdResultCallback
import app.ads.slot.AdSlot2
import app.ads.slot.BannerSlot
import app.ads.slot.LoadAdAction
import app.util.LogUtils
import app.util.thread.DebugUtils
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class FacebookBannerLoader : AdProvider<BannerSlot>() {
    override fun fetchAd(
        context: Context,
        adRequest: AdRequest,
        adId: String,
        listener: AdResultCallback<BannerSlot>
    ) {
        LogUtils.logChunked("AdManager", "开始请求Facebook横幅广告，adId=$adId")
        val slot = BannerSlot()
        slot.bindAd(object : AdSlot2.AdObject<AdView> {})
        val adView = AdView(context, adId, AdSize.BANNER_HEIGHT_50)
        adView.setAdListener(FacebookAdListener(slot, listener))
        DebugUtils.post(LoadAdAction(adView))
        slot.adView = adView
    }

    override fun matches(adSource: AdSource, adType: AdType): Boolean {
        return adSource === AdSource.Facebook && adType === AdType.Banner
    }
}
