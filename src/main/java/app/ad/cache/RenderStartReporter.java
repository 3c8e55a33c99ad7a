/*
 * When run, records a render_start entry in the tracker's renderEvents whose JSON holds the
 * timestamp, the ad's render sequence and two WebView pool counts.
 */
package app.ad.cache;

import app.ad.core.base.web.pool.WebViewCachePool;

import org.json.JSONObject;

public class RenderStartReporter implements Runnable {
    public final AdEventTracker tracker;

    public RenderStartReporter(AdEventTracker adEventTracker) {
        this.tracker = adEventTracker;
    }

    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        this.tracker.putValue(jSONObject, "ts", currentTimeMillis, true);
        AdEventTracker adEventTracker = this.tracker;
        adEventTracker.putValue(jSONObject, "render_sequence", adEventTracker.adMeta.renderSequence, true);
        // webview_count is the size of the pool's WebView list and available_cache_count is what
        // availableCount returns, both read at run time.
        this.tracker.putValue(jSONObject, "webview_count", WebViewCachePool.getInstance().webViews.size(), true);
        this.tracker.putValue(jSONObject, "available_cache_count", WebViewCachePool.getInstance().availableCount(), true);
        AdEventTracker adEventTracker2 = this.tracker;
        adEventTracker2.putValue(adEventTracker2.renderEvents, "render_start", jSONObject, true);
    }
}
