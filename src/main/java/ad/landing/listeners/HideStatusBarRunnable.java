/*
 * Runnable that hides the window's system status bar background view. Any exception is swallowed,
 * including the NullPointerException from a decor view with no such child.
 */
package ad.landing.listeners;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class HideStatusBarRunnable implements Runnable {
    public final TTBaseVideoActivity activity;

    public HideStatusBarRunnable(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
