package ad.cache;

import d.j.b.d.a.k_2;

import java.util.Date;

public class CacheLoadListener extends d.j.b.d.a.w.a.a_2 {
    public final AdCache cache;

    public CacheLoadListener(AdCache cache) {
        this.cache = cache;
    }
    @Override
    public void onAdLoaded(Object ad) {
        cache.ad = (d.j.b.d.a.w.a) ad;
        cache.loading = false;
        cache.loadTime = new Date().getTime();
        if (cache.listener != null) {
            cache.listener.onAdLoadResult(true);
        }
    }

    @Override
    public void onAdFailedToLoad(k_2 loadAdError) {
        cache.loading = false;
        if (cache.listener != null) {
            cache.listener.onAdLoadResult(false);
        }
    }
}
