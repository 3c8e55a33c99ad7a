/*
 * Mute-button handler that flips the view's sound flag, swaps the button icon to match, and then
 * notifies the DislikeActionListener if one is set.
 */
package ad.dislike.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2;

import ad.sdk.core.common.utils.ResourceHelper;

public class MuteClickListener implements View.OnClickListener {
    public final TopLayoutDislike2 dislikeView;

    public MuteClickListener(TopLayoutDislike2 view) {
        dislikeView = view;
    }

    @Override
    public void onClick(View view) {
        int imageId = 0;
        // 声音状态切换
        TopLayoutDislike2 dislikeView = this.dislikeView;
        // The flag is flipped before the icon is chosen, so a true value after the toggle selects
        // tt_mute, and a second tap selects tt_unmute again.
        dislikeView.d_4 = !dislikeView.d_4;

        if (dislikeView.d_4) {
            int rawId = ResourceHelper.getDrawableRes(this.dislikeView.getContext(), "tt_mute");
            imageId = rawId;
        } else {
            int rawId = ResourceHelper.getDrawableRes(this.dislikeView.getContext(), "tt_unmute");
            imageId = rawId;
        }

        this.dislikeView.b.setImageResource(imageId);
        // The listener runs after the icon update, so it sees the flag's new value.
        DislikeActionListener listener = this.dislikeView.e;
        if (listener != null) {
            listener.onMuteClick(view);
        }
    }
}
