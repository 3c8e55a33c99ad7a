/*
 * Delivers a finished native express load to the loader's listener and banner callback, then ends
 * the load. When ads are present, the listener gets banner ad objects built from them, or error
 * 103 if none could be built. The banner callback then applies the first ad to its banner view.
 * With no ads, both are told of the failure, the listener with error 108. In every case both ad
 * lists are cleared and the loader leaves the static loader set.
 */
package app.ad.nativeexpress.render;

import android.text.TextUtils;

import app.ad.sdk.core.dislike.DislikeDialog;
import app.ad.sdk.core.main.CacheUtils;
import app.ad.sdk.core.main.bannerexpress.BannerExpressAd;
import app.ad.sdk.core.main.bannerexpress.BannerExpressVideoAd;
import app.ad.sdk.core.main.bannerexpress.BannerLoadCallback;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.util.AdUtils;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.ArrayList;
import java.util.List;

public class NativeLoadCallbackTask implements Runnable {
    public final NativeExpressAdLoader loader;
    /**
     * Used only in the non-bidding report branch below.
     */
    public final long requestTime;

    public NativeLoadCallbackTask(NativeExpressAdLoader loader, long j) {
        this.loader = loader;
        this.requestTime = j;
    }

    @Override
    public void run() {
        List<AdInfo> list = this.loader.ads;
        // A null or empty ad list takes the 108 path further down.
        if (list != null && list.size() > 0) {
            if (this.loader.listener != null) {
                ArrayList<TTNativeExpressAd> arrayList = new ArrayList<>(this.loader.ads.size());
                for (AdInfo adInfo : this.loader.ads) {
                    TTNativeExpressAd expressAd = null;
                    // Only adType 1 builds an ad object; for any other type nothing is added,
                    // so the list may be empty even when ads exist.
                    if (this.loader.adType == 1) {
                        // Material with video info becomes a BannerExpressVideoAd, and other
                        // material a plain BannerExpressAd.
                        if (adInfo.videoInfo != null) {
                            expressAd = new BannerExpressVideoAd(this.loader.context, adInfo, this.loader.adSlot);
                        } else {
                            expressAd = new BannerExpressAd(this.loader.context, adInfo, this.loader.adSlot);
                        }
                    }
                    if (expressAd != null) {
                        arrayList.add(expressAd);
                    }
                }
                // Only built ads are added, so error 103 is reached when no ad object could be
                // built.
                if (!arrayList.isEmpty()) {
                    // The report call depends on whether the slot carries bid markup. Without
                    // markup, the request time is passed. With markup, the milliseconds since
                    // loadAd started are passed, so a load begun 350 ms ago passes 350.
                    if (TextUtils.isEmpty(this.loader.adSlot.getBidAdm())) {
                        com.bytedance.sdk.openadsdk.b.e_2.b(this.loader.context, this.loader.ads.get(0), AdUtils.getSlotTypeName(this.loader.adSlot.getDurationSlotType()), this.requestTime);
                    } else {
                        com.bytedance.sdk.openadsdk.b.e_2.k(this.loader.ads.get(0), AdUtils.getSlotTypeName(this.loader.adType), System.currentTimeMillis() - this.loader.loadStartTime);
                    }
                    this.loader.listener.onNativeExpressAdLoad(arrayList);
                } else {
                    this.loader.listener.onError(103, CacheUtils.getErrorMessage(103));
                    // Failure reports read adSlot, so the slot must be set by this point.
                    NativeExpressAdLoader.reportFailure(this.loader, 103);
                }
            }
            if (this.loader.callback != null) {
                List<AdInfo> loadedAds = this.loader.ads;
                // The callback must be a BannerLoadCallback, or this cast throws.
                BannerLoadCallback bannerCallback = (BannerLoadCallback) this.loader.callback;
                // Only the first loaded ad is applied to the banner; any further ads are not used
                // here.
                if (loadedAds != null && !loadedAds.isEmpty()) {
                    AdInfo adInfo = loadedAds.get(0);
                    BannerExpressAd bannerAd = bannerCallback.bannerAd;
                    bannerAd.bannerView.c(adInfo, bannerAd.adSlot);
                    // Prepare the next banner view with the new material before it is shown
                    if (bannerAd.bannerView.getNextView() != null) {
                        BannerExpressView bannerView = bannerAd.bannerView;
                        if (bannerView.c != null) {
                            NativeExpressView nextView = bannerView.getNextView();
                            if (nextView != null && adInfo != null) {
                                // The dislike dialog is pointed at the new material only when it
                                // has a listener. The next view still gets the dislike whenever a
                                // dislike callback is set.
                                if (bannerAd.dislikeCallback != null) {
                                    DislikeDialog dialog = bannerAd.dislike.dialog;
                                    DislikeDialog.Listener dislikeListener = dialog.listener;
                                    if (dislikeListener != null) {
                                        dialog.material = adInfo;
                                        dislikeListener.onFilterWordsChanged(adInfo.filterWords);
                                        dialog.setMaterialMeta(dialog.material);
                                    }
                                    nextView.setDislike(bannerAd.dislike);
                                }
                                // An outer dislike dialog, if set, is also pointed at the new
                                // material and attached to the next view.
                                TTDislikeDialogAbstract outerDialog = bannerAd.dislikeDialog;
                                if (outerDialog != null) {
                                    outerDialog.setMaterialMeta(adInfo);
                                    nextView.setOuterDislike(bannerAd.dislikeDialog);
                                }
                            }
                            // Binding happens even when adInfo is null, because only the dislike
                            // setup above checks it.
                            bannerAd.bindData(bannerAd.bannerView.getNextView(), adInfo);
                        }
                    }
                    NativeExpressView currentView = bannerCallback.bannerAd.bannerView.c;
                    if (currentView != null) {
                        currentView.s();
                    }
                } else {
                    BannerExpressAd.onLoadFailed(bannerCallback.bannerAd);
                }
            }
        } else {
            if (this.loader.listener != null) {
                this.loader.listener.onError(108, CacheUtils.getErrorMessage(108));
                NativeExpressAdLoader.reportFailure(this.loader, 108);
            }
            if (this.loader.callback != null) {
                BannerExpressAd.onLoadFailed(((BannerLoadCallback) this.loader.callback).bannerAd);
            }
        }
        // Runs after every path. Callbacks that need the material later must keep their own AdInfo
        // references, not the loader's lists.
        if (this.loader.previousAds != null) {
            this.loader.previousAds.clear();
        }
        if (this.loader.ads != null) {
            this.loader.ads.clear();
        }
        // After this, the static set no longer references the loader.
        NativeExpressAdLoader.loaders.remove(this.loader);
    }
}
