// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** An interstitial: show() opens AudienceNetworkActivity with it. */
public class InterstitialAd extends StandInFullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }
}
