/*
 * Scroller that ignores any requested duration and always animates over the duration field (250 ms
 * unless changed), so every scroll runs at one fixed length.
 */
package app.banner.view.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerWithDuration extends Scroller {
    /**
     * 滑动时长
     */
    public int duration = 250;

    public ScrollerWithDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's own default duration
        // instead of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
