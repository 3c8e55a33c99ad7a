/*
 * RenderListener implementation that only stores the video activity passed in; the class body
 * declares no other members.
 */
package ad.landing.listeners;

import ad.render.RenderListener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class BaseVideoHolder implements RenderListener {
    public final TTBaseVideoActivity activity;

    public BaseVideoHolder(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
}
