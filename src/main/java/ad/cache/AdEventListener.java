package ad.cache;

import app.ui.like.EventParams;

import d.j.b.d.a.j_2;

public class AdEventListener extends j_2 {
    public final AdCache cache;

    public AdEventListener(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void a() {
        EventParams.trackAdClick(cache.ad.getAdUnitId());
        EventParams.trackEvent("", cache.ad.getAdUnitId());
    }

    @Override
    public void b() {
        cache.ad = null;
        cache.showing = false;
        if (cache.listener != null) {
            cache.listener.onAdClosed(true);
        }
    }

    @Override
    public void c(d.j.b.d.a.a error) {
        cache.ad = null;
        cache.showing = false;
        if (cache.listener != null) {
            cache.listener.onAdClosed(false);
        }
    }

    @Override
    public void d() {

    }
}
