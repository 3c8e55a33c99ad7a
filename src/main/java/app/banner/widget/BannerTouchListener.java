package app.banner.widget;

import android.view.MotionEvent;
import android.view.View;

import com.base.adlib.ui.bannerview.BannerView;

/**
 * Holds the banner's auto scroll while a finger is down or moving, and restarts it on up or
 * cancel.
 */
public class BannerTouchListener implements View.OnTouchListener {
    public final BannerView banner;

    public BannerTouchListener(BannerView view) {
        banner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The action is not masked: a second finger's pointer down or up matches no case and
        // leaves the scroll as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                banner.stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                banner.startAutoScroll();
                break;
        }
        // Returning false leaves the touch events to the pager itself.
        return false;
    }
}
