/*
 * Forwards touch down and up events on a view to the HomeViewPager's onTouchDown and onTouchUp
 * hooks and ignores every other action. It always returns false, so the touch is not consumed and
 * normal touch handling still runs.
 */
package app.home.pager;

import android.view.MotionEvent;
import android.view.View;

import com.tortalia.cartoon.editor.home.widget.HomeViewPager;

public final class HomePagerTouchListener implements View.OnTouchListener {

    public final HomeViewPager pager;

    public HomePagerTouchListener(HomeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        HomeViewPager pager = this.pager;
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) pager.onTouchUp();
        } else {
            pager.onTouchDown();
        }
        return false;
    }
}
