/*
 * Forwards a dislike-button tap to the DislikeActionListener held by the TopLayoutDislike2 view,
 * and skips the call when none is set.
 */
package ad.dislike.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2;

public class DislikeClickListener implements View.OnClickListener {

    public final TopLayoutDislike2 dislikeView;

    public DislikeClickListener(TopLayoutDislike2 view) {
        dislikeView = view;
    }

    @Override
    public void onClick(View view) {
        // The listener is read on each click, not captured when this listener is built.
        DislikeActionListener listener = this.dislikeView.e;
        if (listener != null) {
            listener.onDislikeClick(view);
        }
    }
}
