/*
 * Touch listener that marks a SubBannerView as scrolling while a finger is down or moving, and
 * clears the mark when the finger lifts or the gesture is cancelled.
 */
package app.serverclock.banner;

import android.view.MotionEvent;
import android.view.View;

import com.tortalia.cartoon.editor.util.bannerview.SubBannerView;

public class SubBannerTouchListener implements View.OnTouchListener {
    public final SubBannerView banner;

    public SubBannerTouchListener(SubBannerView view) {
        banner = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                banner.scrolling = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                banner.scrolling = false;
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // pager dragging, still runs.
        return false;
    }
}
