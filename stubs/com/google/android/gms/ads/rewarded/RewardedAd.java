// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served by any registry: only the members the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public class RewardedAd extends StandInFullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, new RewardedAd(adUnitId), callback);
    }

    /** The reward is earned when the watched ad is closed, before the dismissed callback. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Always 1 "reward" here; the SDK gives the ad unit's configured reward.
        showScreen(activity, () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
