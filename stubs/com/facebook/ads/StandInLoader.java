// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's load: on the main thread, an ad with a placement id loads, one without fails (no fill). */
final class StandInLoader {
    private StandInLoader() {
    }

    static void load(Ad ad, AdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String placementId = ad.getPlacementId();
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
