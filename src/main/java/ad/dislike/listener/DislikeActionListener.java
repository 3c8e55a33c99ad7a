/*
 * Callbacks for the dislike, close and mute buttons of a dislike view.
 */
package ad.dislike.listener;

import android.view.View;

public interface DislikeActionListener {

    /**
     * 不喜欢按钮点击回调
     */
    void onDislikeClick(View view);

    /**
     * 关闭按钮点击回调
     */
    void onCloseClick(View view);

    void onMuteClick(View view);
}
