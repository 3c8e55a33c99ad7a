package ad.cache;

import app.splash.ads.AdStateListener;

public class AdCache implements CacheSlot {
    public d.j.b.d.a.w.a ad = null;
    public final AdStateListener listener;
    public boolean loading = false;
    public boolean showing = false;
    public long loadTime = 0;

    public AdCache(AdStateListener listener) {
        this.listener = listener;
    }
}
