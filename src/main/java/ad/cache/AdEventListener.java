/*
 * Reacts to full-screen events for the ad held in an AdCache. A click is tracked under the ad's
 * unit id. A dismissal or a failed show clears the cached ad and the showing flag, then tells the
 * optional listener whether the ad closed normally (true) or failed (false).
 */
package ad.cache;

import app.ui.like.EventParams;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdEventListener extends FullScreenContentCallback {
    public final AdCache cache;

    public AdEventListener(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void onAdClicked() {
        // Needs cache.ad to be set; only a dismissal or a failed show clears it.
        EventParams.Companion.trackAdClick(cache.ad.getAdUnitId());
        EventParams.Companion.trackEvent("", cache.ad.getAdUnitId());
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the listener runs, so onAdClosed sees an empty slot that is not showing.
        cache.ad = null;
        cache.showing = false;
        if (cache.listener != null) {
            cache.listener.onAdClosed(true);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        cache.ad = null;
        cache.showing = false;
        if (cache.listener != null) {
            cache.listener.onAdClosed(false);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
