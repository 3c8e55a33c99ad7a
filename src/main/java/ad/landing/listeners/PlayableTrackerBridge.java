/*
 * Playable callback that reports track events and gives the current network type. onEvent,
 * onResult and onStop do nothing.
 */
package ad.landing.listeners;

import ad.playable.NetworkType;
import ad.playable.PlayableCallback;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import app.common.AppContext;

import org.json.JSONObject;

public class PlayableTrackerBridge extends PlayableCallback {
    public final TTPlayableLandingPageActivity activity;

    public PlayableTrackerBridge(TTPlayableLandingPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onEvent(JSONObject embeded) {
    }

    @Override
    public void onResult(JSONObject values) {
    }

    @Override
    public void onTrack(JSONObject data) {
        // Each track payload is logged as "playable_track" under the "embeded_ad" tag, using the
        // application context and the activity's t.
        com.bytedance.sdk.openadsdk.b.e_2.t(this.activity.getApplicationContext(), this.activity.t, "embeded_ad", "playable_track", data);
    }

    @Override
    public NetworkType getNetworkType() {
        String networkType = AppContext.getNetworkType();
        // Matching is exact and case-sensitive, so "WIFI" falls to TYPE_UNKNOWN. A null string
        // would throw NullPointerException, because Java's string switch calls hashCode on it.
        switch (networkType) {
            case "wifi": return NetworkType.TYPE_WIFI;
            case "2g": return NetworkType.TYPE_2G;
            case "3g": return NetworkType.TYPE_3G;
            case "4g": return NetworkType.TYPE_4G;
            case "5g": return NetworkType.TYPE_5G;
            default: return NetworkType.TYPE_UNKNOWN;
        }
    }

    @Override
    public void onStop() {
    }
}
