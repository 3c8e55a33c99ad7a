/*
 * When run, adds a render_failed entry to the tracker's renderEvents, holding the timestamp under
 * ts.
 */
package app.ad.cache;

import org.json.JSONObject;

public class RenderFailReporter implements Runnable {
    public final AdEventTracker tracker;

    public RenderFailReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public void run() {
        // The time is taken when the task runs, not when the failure was observed.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        AdEventTracker adEventTracker = this.tracker;
        adEventTracker.putValue(adEventTracker.renderEvents, "render_failed", jSONObject, true);
    }
}
