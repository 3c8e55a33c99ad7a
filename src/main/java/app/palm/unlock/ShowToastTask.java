/*
 * Shows the "reward video incomplete" toast in the controller's activity, reached through the
 * callback, the listener and the ActivityListener.
 */
package app.palm.unlock;

import android.widget.Toast;

import com.tortalia.cartoon.editor.R;

public final class ShowToastTask implements Runnable {

    public final RewardAdListener.RewardAdCallback owner;

    public ShowToastTask(RewardAdListener.RewardAdCallback owner) {
        this.owner = owner;

    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.outer.state.state.activity, R.string.reward_video_ad_incomplete_toast_tip, Toast.LENGTH_SHORT).show();
    }
}
