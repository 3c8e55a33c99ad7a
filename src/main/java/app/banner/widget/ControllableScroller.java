/*
 * Scroller whose scroll time is set by the duration field, or is zero when disableAnimation is
 * set, so a pager can jump to a page without visible motion.
 */
package app.banner.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ControllableScroller extends Scroller {
    /**
     * 滑动时长
     */
    public int duration = 250;

    /**
     * 为 true 时滑动不使用动画
     */
    public boolean disableAnimation;

    public ControllableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A zero duration ends the scroll on the first offset computation. The caller must reset
        // disableAnimation afterwards, or every later scroll jumps too.
        super.startScroll(startX, startY, dx, dy, disableAnimation ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, disableAnimation ? 0 : duration);
    }

}
