/*
 * When run, adds a no_native_render entry to the tracker's renderEvents, holding the run-time
 * timestamp under ts.
 */
package app.ad.cache;

import org.json.JSONObject;

public class NoRenderReporter implements Runnable {
    public final AdEventTracker tracker;

    public NoRenderReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        AdEventTracker adEventTracker = this.tracker;
        // Same shape as the other reporters here, differing only in the fixed event name.
        adEventTracker.putValue(adEventTracker.renderEvents, "no_native_render", jSONObject, true);
    }
}
