/*
 * Forwards a close-button tap to the DislikeActionListener held by the TopLayoutDislike2 view, and
 * does nothing when none is set.
 */
package ad.dislike.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2;

public class CloseClickListener implements View.OnClickListener {

    public final TopLayoutDislike2 dislikeView;

    public CloseClickListener(TopLayoutDislike2 view) {
        dislikeView = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after construction still gets the tap.
        DislikeActionListener listener = this.dislikeView.e;
        if (listener != null) {
            listener.onCloseClick(view);
        }
    }
}
