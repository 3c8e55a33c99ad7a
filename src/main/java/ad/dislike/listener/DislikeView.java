/*
 * Contract for a view with skip, dislike and sound buttons: it takes a listener, sets labels,
 * visibility, mute and enabled state, and can be shown, hidden or reset.
 */
package ad.dislike.listener;

import android.view.View;

public interface DislikeView<T extends View> {

    void setListener(DislikeActionListener listener);

    void setShowSound(boolean isShow);

    /**
     * 设置关闭按钮是否可见
     */
    void setShowSkip(boolean show);

    void setShowDislike(boolean show);

    void setText(CharSequence skip, CharSequence dislike);

    void setSoundMute(boolean mute);

    void setSkipEnable(boolean enable);

    void show();

    void hide();

    void reset();
}
