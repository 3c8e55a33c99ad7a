/*
 * Runnable that sets the landing page's title text view B to the given title.
 */
package ad.landing.listeners;

import com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity;

public class SetTitleRunnable implements Runnable {
    public final TTVideoLandingPageActivity activity;
    public final String title;

    public SetTitleRunnable(TTVideoLandingPageActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        // The checks happen at run time, when the activity may already be finishing or B may not
        // exist; in either case nothing is changed.
        if (this.activity.B != null && !this.activity.isFinishing()) {
            this.activity.B.setText(this.title);
        }
    }
}
