/*
 * Holds the single app-open splash ad: loadAd starts at most one load at a time through the
 * AdCache, and showAd displays the cached ad when the user may see ads and it is fresh. The
 * AdCache is built with an internal listener that passes load and close results on to every
 * AdStateListener in listeners and records show counts per scene. SplashAdController sets adScene
 * and adds itself to listeners before it calls showAd or loadAd; the scene set last is the one
 * used for counts and analytics.
 */
package app.splash.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.cache.AdCache;
import ad.cache.AdEventListener;
import ad.cache.CacheLoadListener;
import ad.cache.CacheSlot;
import ad.model.AdEntrance;
import analytics.tracking.Analytics;
import app.analytics.AnalyticsEvent;
import app.analytics.EventReporter;
import app.analytics.TrackManager;
import app.banner.VipManager;
import app.cache.db.task.RecordStore;
import app.cache.db.task.SubscribeStatus;
import app.ui.like.EventParams;
import app.util.LogUtils;
import app.util2.StringBuilders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdManager {
    public static final SplashAdManager INSTANCE = new SplashAdManager();
    /**
     * Feeds the per-scene show counter key and the ad_entrance analytics field; each
     * SplashAdController.start replaces it.
     */
    public AdEntrance adScene;
    public AdStateListener internalListener;
    public CacheSlot loader;
    public List<AdStateListener> listeners;

    public SplashAdManager() {
        this.adScene = AdEntrance.Splash;
        this.listeners = new ArrayList();
        // forwards ad events to every registered listener
        this.internalListener = new AdStateListener() {
            @Override
            public void onAdClosed(boolean isRetry) {
                synchronized (this) {
                    for (AdStateListener l : listeners) {
                        l.onAdClosed(isRetry);
                    }
                }
            }

            @Override
            public void onAdShown() {
                AdEntrance keyAdScene = adScene;
                SubscribeStatus status3 = SubscribeStatus.LOAD_AD;
                // Records one show under the global LOAD_AD key and one under LOAD_AD_PRE's value
                // joined with the scene's code, keeping totals and per-scene counts apart.
                RecordStore.recordCount(status3.getValue());
                if (LogUtils.enabled) {
                    RecordStore.getTodayCount(status3.getValue());
                }
                SubscribeStatus statusPre = SubscribeStatus.LOAD_AD_PRE;
                RecordStore.recordCount(statusPre.getValue() + keyAdScene.getCode());
                if (LogUtils.enabled) {
                    RecordStore.getTodayCount(statusPre.getValue() + keyAdScene.getCode());
                }
            }

            @Override
            public void onAdLoadResult(boolean z) {
                synchronized (this) {
                    for (AdStateListener l : listeners) {
                        l.onAdLoadResult(z);
                    }
                }
            }
        };
        // The cache gets the internal listener, not the registered ones, so listeners added later
        // still receive events through it.
        this.loader = new AdCache(this.internalListener);
    }

    public void loadAd(Context context, String unitId) {
        AdCache adCache = (AdCache) this.loader;
        // While a request is in flight, repeat calls do nothing; this method never clears the flag
        // itself.
        if (!adCache.loading) {
            adCache.loading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, unitId, request, new CacheLoadListener(adCache));
        }
    }

    public boolean showAd(@NonNull Activity activity) {
        EventReporter eventReporter;
        VipManager vipManager = VipManager.instance;
        // Subscribed users and users with ads turned off get false before the cache is checked.
        if (VipManager.isInSubscribe()) {
            return false;
        }
        if (VipManager.isAdsDisabled()) {
            return false;
        }
        AdCache adCacheManager = (AdCache) this.loader;
        // a cached ad is only shown within four hours of loading
        if (adCacheManager.showing || adCacheManager.ad == null || new Date().getTime() - adCacheManager.loadTime >= 14400000L) {
            return false;
        }
        if (!adCacheManager.showing) {
            AppOpenAd appOpenAd = adCacheManager.ad;
            if (appOpenAd != null) {
                // The full-screen callback and the showing flag are set before show, so a second
                // showAd while this ad is up returns false.
                appOpenAd.setFullScreenContentCallback(new AdEventListener(adCacheManager));
                adCacheManager.showing = true;
                adCacheManager.ad.show(activity);
                EventParams.Companion.trackAdShow(adCacheManager.ad.getAdUnitId());
                EventParams.Companion.trackCustomEvent("af_ad_kp_show", adCacheManager.ad.getAdUnitId());
                AdStateListener statusListener = adCacheManager.listener;
                if (statusListener != null) {
                    statusListener.onAdShown();
                }
                // A missing mediation adapter name or scene id becomes an empty string, so both
                // JSON fields are always filled.
                String adSource = adCacheManager.ad.getResponseInfo().getMediationAdapterClassName();
                if (adSource == null) {
                    adSource = "";
                }
                String entrance = INSTANCE.adScene.getVirtualId();
                if (entrance == null) {
                    entrance = "";
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ad_platform", "admob");
                    json.put("ad_source", adSource);
                    json.put("ad_entrance", entrance);
                    json.put("ad_unit", adCacheManager.ad.getAdUnitId());
                    Analytics.INSTANCE.track("ad_display", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same show is reported twice through EventParams, once through Analytics and
                // once through this reporter, each with the ad unit id.
                eventReporter = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.AdShow);
                eventReporter.value = adCacheManager.ad.getAdUnitId();
                eventReporter.report();
            }
        }

        // Reached only after show was called on the cached ad.
        return true;
    }
}
