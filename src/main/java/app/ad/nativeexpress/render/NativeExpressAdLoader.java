/*
 * Loads native express ads for a slot and reports the result to an optional listener and an
 * optional banner load callback. loadAd records the request, marks the loader as loading, and
 * passes the slot to the ad manager together with a NativeAdLoadListener that holds this loader. A
 * load ends either in notifyError or in the callback task. Both clear the two ad lists and remove
 * the loader from the static set, which has held it since construction.
 */
package app.ad.nativeexpress.render;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ad.sdk.core.main.AdManager;
import app.ad.sdk.core.main.AppContext;
import app.ad.sdk.core.main.CacheUtils;
import app.ad.sdk.core.main.bannerexpress.BannerExpressAd;
import app.ad.sdk.core.main.bannerexpress.BannerLoadCallback;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.main.model.AdRequestInfo;
import app.ad.sdk.core.stats.Analytics;
import app.ad.sdk.core.util.AdUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressAdLoader {
    /**
     * A synchronized set. The constructor adds each loader, and it is removed when its load ends
     * in an error or in delivery.
     */
    public static Set<NativeExpressAdLoader> loaders = Collections.synchronizedSet(new HashSet<>());
    public AdSlot adSlot;
    /**
     * Set by loadAd. notifyError acts only while it is true, and clears it.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public TTAdNative.NativeExpressAdListener listener;
    public LoadCallback callback;
    public List<AdInfo> ads;
    public Context context;
    public int adType = 5;
    public long loadStartTime = 0;
    public final AdManager adManager = AppContext.getAdManager();
    public List<AdInfo> previousAds;

    public interface LoadCallback {
    }

    public static void reportFailure(NativeExpressAdLoader loader, int errorCode) {
        // The ad id comes from the first previous ad, or is empty when there is none. adSlot must
        // already be set, because its code id is read.
        String adId = loader.previousAds != null && loader.previousAds.size() > 0 ? AdUtils.getAdId(loader.previousAds.get(0)) : "";
        com.bytedance.sdk.openadsdk.h.a.b reportInfo = new com.bytedance.sdk.openadsdk.h.a.b<>();
        reportInfo.f = loader.adType;
        reportInfo.b = loader.adSlot.getCodeId();
        reportInfo.g = adId;
        reportInfo.h = errorCode;
        reportInfo.i = CacheUtils.getErrorMessage(errorCode);
        Analytics.getInstance().report(reportInfo);
    }

    public static void notifyError(NativeExpressAdLoader loader, int code, String message) {
        // getAndSet lets the error reach the listeners at most once per load. A call made while
        // not loading does nothing.
        if (loader.loading.getAndSet(false)) {
            if (loader.listener != null) {
                loader.listener.onError(code, message);
            }
            if (loader.callback != null) {
                // A non-null callback must be a BannerLoadCallback, or this cast throws.
                BannerExpressAd.onLoadFailed(((BannerLoadCallback) loader.callback).bannerAd);
            }
            if (loader.previousAds != null) {
                loader.previousAds.clear();
            }
            if (loader.ads != null) {
                loader.ads.clear();
            }
            loaders.remove(loader);
        }
    }

    public NativeExpressAdLoader(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = AppContext.getContext();
        }
        loaders.add(this);
    }

    public void loadAd(AdSlot adSlot, int adType, @Nullable TTAdNative.NativeExpressAdListener listener, @Nullable LoadCallback callback) {
        // The start time is updated even when the call is then ignored because a load is already
        // running.
        this.loadStartTime = System.currentTimeMillis();
        if (this.loading.get()) {
            return;
        }
        this.adType = adType;
        this.loading.set(true);
        this.adSlot = adSlot;
        this.listener = listener;
        this.callback = callback;
        if (adSlot != null) {
            AdRequestInfo requestInfo = new AdRequestInfo();
            requestInfo.requestType = 2;
            ((com.bytedance.sdk.openadsdk.core.o) this.adManager).g(adSlot, requestInfo, this.adType, new NativeAdLoadListener(this, adSlot));
        }
    }
}
