/*
 * When run, records two entries in the tracker's renderEvents, native_render_end and then
 * render_success, each holding a timestamp under ts.
 */
package app.ad.cache;

import org.json.JSONObject;

public class RenderEndReporter implements Runnable {
    public final AdEventTracker tracker;

    public RenderEndReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        AdEventTracker adEventTracker = this.tracker;
        adEventTracker.putValue(adEventTracker.renderEvents, "native_render_end", jSONObject, true);
        // A second clock read and a separate JSON object give render_success its own timestamp, so
        // the two entries share no JSON instance.
        long currentTimeMillis2 = System.currentTimeMillis();
        JSONObject jSONObject2 = new JSONObject();
        this.tracker.putValue(jSONObject2, "ts", currentTimeMillis2, true);
        AdEventTracker adEventTracker2 = this.tracker;
        adEventTracker2.putValue(adEventTracker2.renderEvents, "render_success", jSONObject2, true);
    }
}
