/*
 * AsyncAdTask whose reportStat reports a click with the tracker's touch time through the host ad's
 * reporter.
 */
package ad.reward.view;

import ad.sdk.core.main.component.reward.base.TouchTimeTracker;
import ad.sdk.core.main.internal.task.AdTaskConfig;
import ad.sdk.core.main.internal.task.AsyncAdTask;
import ad.sdk.core.main.internal.vast.InlineAd;

public class LinkReportTask extends AsyncAdTask {
    public final EndCardState host;
    public final TouchTimeTracker tracker;

    public LinkReportTask(EndCardState host, String adId, InlineAd inlineAd, AdTaskConfig config, TouchTimeTracker tracker) {
        super(adId, inlineAd, config);
        this.host = host;
        this.tracker = tracker;
    }

    @Override
    public void reportStat() {
        // Missing ad info or track info ends the report quietly, and the check below also skips a
        // missing reporter.
        if (this.host.adInfo == null || this.host.adInfo.getAdTrackInfo() == null) {
            return;
        }

        if (this.host.adInfo.getAdTrackInfo().reporter != null) {
            this.host.adInfo.getAdTrackInfo().reporter.reportClick(this.tracker.getTouchTime());
        }
    }
}
