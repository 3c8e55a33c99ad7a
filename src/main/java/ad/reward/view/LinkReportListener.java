/*
 * Click handler that runs the wrapped listener, then reports a click through the host ad's
 * reporter, passing the TouchTimeTracker's touch time.
 */
package ad.reward.view;

import android.view.View;

import ad.sdk.core.main.component.reward.base.TouchTimeTracker;

public class LinkReportListener implements View.OnClickListener {
    public final EndCardState host;
    public final View.OnClickListener wrappedListener;
    public final TouchTimeTracker tracker;

    public LinkReportListener(EndCardState host, View.OnClickListener listener, TouchTimeTracker tracker) {
        this.host = host;
        this.wrappedListener = listener;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
        if (this.wrappedListener != null) {
            this.wrappedListener.onClick(view);
        }

        // Reporting is skipped when ad info, track info or the reporter is missing, but the
        // wrapped listener has already run by then.
        if (this.host.adInfo == null || this.host.adInfo.getAdTrackInfo() == null
            || this.host.adInfo.getAdTrackInfo().reporter == null) {
            return;
        }

        this.host.adInfo.getAdTrackInfo().reporter.reportClick(this.tracker.getTouchTime());
    }
}
