/*
 * Holds a reward video activity, a RewardDialog and two flags for use as a RewardDialog.Callback.
 * The class body declares no methods.
 */
package ad.landing.listeners;

import ad.core.webview.RewardDialog;

import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

public class RewardVideoCallback implements RewardDialog.Callback {
    public final boolean enabled;
    public final TTRewardVideoActivity activity;
    public final boolean closeOnComplete;
    public final RewardDialog listener;

    public RewardVideoCallback(TTRewardVideoActivity activity, boolean willFinish, RewardDialog dialog, boolean animationEnabled) {
        this.activity = activity;
        this.enabled = willFinish;
        this.listener = dialog;
        this.closeOnComplete = animationEnabled;
    }
}
