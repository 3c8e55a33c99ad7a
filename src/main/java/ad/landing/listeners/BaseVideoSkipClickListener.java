/*
 * Click listener that sends a tap on its own view to the skip view held by the video activity's
 * m_2.
 */
package ad.landing.listeners;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class BaseVideoSkipClickListener implements View.OnClickListener {
    public final TTBaseVideoActivity activity;

    public BaseVideoSkipClickListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // performClick runs whatever listener the skip view already has, so both views share one
        // skip path; m_2 and its skipView must be non-null here.
        this.activity.m_2.skipView.performClick();
    }
}
