// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

/** A rewarded video: show() opens AudienceNetworkActivity with it; watching to the close earns the reward. */
public class RewardedVideoAd extends StandInFullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }
}
