/*
 * Handles a click on the interstitial's close control by finishing the activity and then telling
 * the static listener n that the interstitial was dismissed.
 */
package app.interstitial.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.CustomEventInterstitialListener;
import com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity;

public class InterstitialCloseListener implements View.OnClickListener {

    public final PangleAdInterstitialActivity activity;

    public InterstitialCloseListener(PangleAdInterstitialActivity pangleAdInterstitialActivity) {
        this.activity = pangleAdInterstitialActivity;
    }

    public void onClick(View view) {
        // The activity is finished before the dismissal is reported; when n is null, only the
        // finish happens.
        this.activity.finish();
        CustomEventInterstitialListener customEventInterstitialListener = PangleAdInterstitialActivity.n;
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialDismissed();
        }
    }
}
