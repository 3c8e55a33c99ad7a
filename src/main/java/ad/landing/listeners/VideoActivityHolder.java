/*
 * RewardLayoutListener implementation that only stores the video activity passed in. The class
 * body declares no other members.
 */
package ad.landing.listeners;

import ad.reward.layout.RewardLayoutListener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class VideoActivityHolder implements RewardLayoutListener {
    public final TTBaseVideoActivity activity;

    public VideoActivityHolder(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
}
