/*
 * AsyncAdTask whose reportStat fires the host ad's VAST trackers with the tracker's touch time and
 * the inline ad's click URL. It does the same reporting as ClickReportListener but has no wrapped
 * listener.
 */
package ad.reward.view;

import ad.sdk.core.main.component.reward.base.TouchTimeTracker;
import ad.sdk.core.main.internal.task.AdTaskConfig;
import ad.sdk.core.main.internal.task.AsyncAdTask;
import ad.sdk.core.main.internal.vast.AdData;
import ad.sdk.core.main.internal.vast.InlineAd;
import ad.sdk.core.main.internal.vast.tracker.VastTracker;

import java.util.List;

public class StatReportTask extends AsyncAdTask {
    public final EndCardState host;
    public final TouchTimeTracker tracker;

    public StatReportTask(EndCardState host, String adId, InlineAd inlineAd, AdTaskConfig config, TouchTimeTracker tracker) {
        super(adId, inlineAd, config);
        this.host = host;
        this.tracker = tracker;
    }

    @Override
    public void reportStat() {
        // Nothing fires when ad info or its track info is missing.
        if (this.host.adInfo != null && this.host.adInfo.getAdTrackInfo() != null) {

            AdData adData = this.host.adInfo.getAdTrackInfo().adData;
            long touchTime = this.tracker.getTouchTime();
            List<VastTracker> trackList = adData.trackList;
            InlineAd inlineAd = adData.inlineAd;
            // A missing inline ad gives a null click URL, and the tracker list is still fired.
            String clickUrl = inlineAd != null ? inlineAd.clickUrl : null;

            VastTracker.fireTrackers(trackList, null, touchTime, clickUrl);

        }
    }

}
