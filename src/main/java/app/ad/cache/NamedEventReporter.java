/*
 * When run, records the caller-given event name in the tracker's renderEvents, with a JSON object
 * holding the current time under ts.
 */
package app.ad.cache;

import org.json.JSONObject;

public class NamedEventReporter implements Runnable {
    public final AdEventTracker tracker;
    public final String eventName;

    public NamedEventReporter(AdEventTracker adEventTracker, String str) {
        this.tracker = adEventTracker;
        this.eventName = str;
    }

    public void run() {
        // The time is read when the task runs, not when it is created, so any posting delay shifts
        // it.
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        AdEventTracker adEventTracker = this.tracker;
        adEventTracker.putValue(adEventTracker.renderEvents, this.eventName, jSONObject, true);
    }
}
