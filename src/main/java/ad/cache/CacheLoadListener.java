/*
 * Records the result of an app-open ad load in an AdCache. A success stores the ad and its load
 * time in epoch milliseconds. Either outcome clears the loading flag, then the optional listener
 * receives true or false.
 */
package ad.cache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class CacheLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdCache cache;

    public CacheLoadListener(AdCache cache) {
        this.cache = cache;
    }
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        cache.ad = ad;
        cache.loading = false;
        cache.loadTime = new Date().getTime();
        if (cache.listener != null) {
            cache.listener.onAdLoadResult(true);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        cache.loading = false;
        if (cache.listener != null) {
            cache.listener.onAdLoadResult(false);
        }
    }
}
