/*
 * Forwards native ad interactions to the CustomEventInterstitialListener held in
 * PangleAdInterstitialActivity's static field n: both click callbacks report a click, and a show
 * reports the interstitial shown. The constructor ignores the activity passed in, so every
 * instance reads the same shared listener.
 */
package app.interstitial.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.CustomEventInterstitialListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity;

public class InterstitialAdListener implements TTNativeAd.AdInteractionListener {

    public InterstitialAdListener(PangleAdInterstitialActivity pangleAdInterstitialActivity) {
    }

    public void onAdClicked(View view, TTNativeAd tTNativeAd) {
        // n is read on each event and skipped when null, so events that arrive while no listener
        // is set are dropped.
        CustomEventInterstitialListener customEventInterstitialListener = PangleAdInterstitialActivity.n;
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialClicked();
        }
    }

    public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
        CustomEventInterstitialListener customEventInterstitialListener = PangleAdInterstitialActivity.n;
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialClicked();
        }
    }

    public void onAdShow(TTNativeAd tTNativeAd) {
        CustomEventInterstitialListener customEventInterstitialListener = PangleAdInterstitialActivity.n;
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialShown();
        }
    }
}
