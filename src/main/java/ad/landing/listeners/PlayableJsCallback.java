/*
 * Forwards each playable message type and its JSON data unchanged to the activity's o_2 through
 * sendEvent.
 */
package ad.landing.listeners;

import ad.playable.PlayableMessageListener;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import org.json.JSONObject;

public class PlayableJsCallback implements PlayableMessageListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableJsCallback(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String type, JSONObject data) {
        this.activity.o_2.sendEvent(type, data);
    }
}
