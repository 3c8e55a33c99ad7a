/*
 * Click handler that runs a wrapped listener first, then fires the host ad's VAST trackers with
 * the TouchTimeTracker's touch time and the inline ad's click URL.
 */
package ad.reward.view;

import android.view.View;

import ad.sdk.core.main.component.reward.base.TouchTimeTracker;
import ad.sdk.core.main.internal.vast.AdData;
import ad.sdk.core.main.internal.vast.InlineAd;
import ad.sdk.core.main.internal.vast.tracker.VastTracker;

import java.util.List;

public class ClickReportListener implements View.OnClickListener {

    public final EndCardState host;
    public final View.OnClickListener wrappedListener;
    public final TouchTimeTracker tracker;

    public ClickReportListener(EndCardState host, View.OnClickListener listener, TouchTimeTracker tracker) {
        this.host = host;
        wrappedListener = listener;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
        // The wrapped action runs even when the tracking data checked below is missing.
        if (this.wrappedListener != null) {
            this.wrappedListener.onClick(view);
        }

        // Without ad info or track info, no trackers fire.
        if (this.host.adInfo == null || this.host.adInfo.getAdTrackInfo() == null) {
            return;
        }
        AdData adData = this.host.adInfo.getAdTrackInfo().adData;
        long touchTime = this.tracker.getTouchTime();
        List<VastTracker> trackList = adData.trackList;
        InlineAd inlineAd = adData.inlineAd;
        // An ad with no inline part passes a null click URL, and the tracker list still fires.
        String clickUrl = inlineAd != null ? inlineAd.clickUrl : null;

        VastTracker.fireTrackers(trackList, null, touchTime, clickUrl);
    }
}
