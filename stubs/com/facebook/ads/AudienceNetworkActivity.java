// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), not served by any registry: only the members the app calls.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The full-screen page of an interstitial or rewarded ad: a plain view naming the placement. A tap is
 * a click; leaving the page dismisses the ad (a rewarded video counts as watched).
 */
public class AudienceNetworkActivity extends Activity {
    private static Ad pendingAd;
    private Ad ad;

    static void start(Context context, Ad ad) {
        pendingAd = ad;
        Intent intent = new Intent(context, AudienceNetworkActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private AdListener listener() {
        if (ad instanceof StandInFullScreenAd) {
            return ((StandInFullScreenAd<?>) ad).getAdListener();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pendingAd;
        pendingAd = null;
        if (ad == null) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setText(ad.getPlacementId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> {
            AdListener l = listener();
            if (l != null) {
                l.onAdClicked(ad);
            }
        });
        setContentView(view);
        AdListener l = listener();
        if (l instanceof InterstitialAdListener) {
            ((InterstitialAdListener) l).onInterstitialDisplayed(ad);
        }
        if (l != null) {
            l.onLoggingImpression(ad);
        }
    }

    @Override
    protected void onDestroy() {
        AdListener l = ad == null ? null : listener();
        // Here any exit counts as completed, while the SDK reports completion only after the video
        // plays through.
        if (l instanceof InterstitialAdListener) {
            ((InterstitialAdListener) l).onInterstitialDismissed(ad);
        } else if (l instanceof RewardedVideoAdListener) {
            ((RewardedVideoAdListener) l).onRewardedVideoCompleted();
            ((RewardedVideoAdListener) l).onRewardedVideoClosed();
        }
        super.onDestroy();
    }
}
