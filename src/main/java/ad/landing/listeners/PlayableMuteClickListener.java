/*
 * Click listener that flips the playable page's mute flag B and applies the new value.
 */
package ad.landing.listeners;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

public class PlayableMuteClickListener implements View.OnClickListener {
    public final TTPlayableLandingPageActivity activity;

    public PlayableMuteClickListener(TTPlayableLandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The value passed to e is the flipped value, because the assignment runs first.
        this.activity.e(this.activity.B = !this.activity.B);
        if (this.activity.z_2 != null) {
            // z_2 receives the same value only when it exists.
            this.activity.z_2.setMuted(this.activity.B);
        }
    }
}
