package lib.core.app.base.tools.banner;

import android.view.MotionEvent;
import android.view.View;

import com.tortalia.cartoon.editor.util.bannerview.ThemeBannerView;

/**
 * Holds the banner's auto play while a finger is down or moving, and restarts it on up or cancel.
 */
public class ThemeBannerTouchListener implements View.OnTouchListener {
    public final ThemeBannerView banner;

    public ThemeBannerTouchListener(ThemeBannerView view) {
        banner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is not masked, so a second finger's pointer down or up matches no case and
        // leaves auto play as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Runs on every move event, not only once per drag.
                banner.stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                banner.startAutoPlay();
                break;
        }
        // Returning false leaves the touch events to the pager itself.
        return false;
    }
}
