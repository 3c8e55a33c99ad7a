/*
 * Runnable that adds the status bar height to the decor view's padding, but only when the decor
 * view is exactly as large as the screen in the measured direction. Which edges get padded depends
 * on f0_2, the current orientation and the two flags. Every failure inside run is caught and
 * dropped.
 */
package ad.landing.listeners;

import android.view.View;

import ad.util.DimensionUtils;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class DecorPaddingRunnable implements Runnable {
    /**
     * Read only when f0_2 is 2 in landscape; when true, the left edge gets the status bar height.
     */
    public final boolean padLeft;
    public final TTBaseVideoActivity activity;
    /**
     * Read only when f0_2 is 2 in landscape; when true, the top edge gets the status bar height.
     */
    public final boolean padTop;

    public DecorPaddingRunnable(TTBaseVideoActivity activity, boolean top, boolean left) {
        this.activity = activity;
        this.padLeft = top;
        this.padTop = left;
    }

    @Override
    public void run() {
        try {
            int height;
            // Widths are compared only when f0_2 is 2 and the orientation is 2 (landscape); every
            // other case compares heights. For example, a screen height of 2340 px and a decor
            // height of 2340 px give 0, so padding goes on; a decor height of 2214 gives 126 and
            // nothing is changed.
            if (this.activity.f0_2 == 2 && this.activity.getResources().getConfiguration().orientation == 2) {
                height = Math.abs(
                        DimensionUtils.getScreenWidth(activity.b_4) -
                                activity.getWindow().getDecorView().getWidth());
            } else {
                height = Math.abs(
                        DimensionUtils.getScreenHeight(activity.b_4) -
                                activity.getWindow().getDecorView().getHeight());
            }
            if (height == 0) {
                View decorView = this.activity.getWindow().getDecorView();
                int left = decorView.getPaddingLeft();
                int top = decorView.getPaddingTop();
                int right = decorView.getPaddingRight();
                int bottom = decorView.getPaddingBottom();

                // Portrait (orientation 1) with f0_2 of 1 pads only the top. Any other f0_2 and
                // orientation pairing keeps the current padding. Amounts are added on top of
                // whatever padding the decor view already has.
                if (this.activity.f0_2 == 1 && this.activity.getResources().getConfiguration().orientation == 1) {
                    top += (int) DimensionUtils.getStatusBarHeight(activity.b_4);
                } else if (this.activity.f0_2 == 2 && this.activity.getResources().getConfiguration().orientation == 2) {
                    if (padLeft) {
                        left += (int) DimensionUtils.getStatusBarHeight(activity.b_4);
                    }
                    if (padTop) {
                        top += (int) DimensionUtils.getStatusBarHeight(activity.b_4);
                    }
                }
                boolean attached = decorView.isAttachedToWindow();
                // Padding is set only on an attached decor view, while the background step below
                // runs either way.
                if (attached) {
                    decorView.setPadding(left, top, right, bottom);
                }
                if (activity.e0 == 100.0f) {
                    decorView.setBackgroundColor(-16777216);
                }
            }
        } catch (Throwable th) {
        }
    }
}
