/*
 * When run, records a before_webview_request entry in the tracker's renderEvents, carrying the
 * run-time timestamp and the caller's cache flag under isWebViewCache.
 */
package app.ad.cache;

import org.json.JSONObject;

public class WebViewRequestReporter implements Runnable {
    public final AdEventTracker tracker;
    public final int cacheFlag;

    public WebViewRequestReporter(AdEventTracker adEventTracker, int cacheFlag) {
        this.tracker = adEventTracker;
        this.cacheFlag = cacheFlag;
    }

    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        // The flag is stored exactly as the int given to the constructor.
        this.tracker.putValue(jSONObject, "isWebViewCache", this.cacheFlag, true);
        AdEventTracker adEventTracker = this.tracker;
        adEventTracker.putValue(adEventTracker.renderEvents, "before_webview_request", jSONObject, true);
    }
}
