// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad of the stand-in: show() opens AudienceNetworkActivity with it. */
abstract class StandInFullScreenAd<L extends AdListener> implements Ad {
    private final Context context;
    private final String placementId;
    private L adListener;
    private boolean loaded;

    StandInFullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    L getAdListener() {
        return adListener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void loadAd() {
        StandInLoader.load(this, adListener, () -> loaded = true);
    }

    /** Shows a loaded ad; returns false when there is none. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AudienceNetworkActivity.start(context, this);
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
