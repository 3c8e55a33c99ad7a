/*
 * Holds one app-open ad, its loading and showing flags and its load time, shared by the load and
 * full-screen callbacks.
 */
package ad.cache;

import app.splash.ads.AdStateListener;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdCache implements CacheSlot {
    public AppOpenAd ad = null;
    public final AdStateListener listener;
    public boolean loading = false;
    public boolean showing = false;
    public long loadTime = 0;

    public AdCache(AdStateListener listener) {
        this.listener = listener;
    }
}
