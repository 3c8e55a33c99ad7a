// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
