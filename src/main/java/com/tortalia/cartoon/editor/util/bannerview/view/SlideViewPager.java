/*
 * A ViewPager whose touch handling is switched by swipeEnabled. Its scroll and page setters simply
 * pass through to ViewPager.
 */
package com.tortalia.cartoon.editor.util.bannerview.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public SlideViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * A true argument blocks swiping: the pager stops intercepting and consumes touches itself
     * without paging.
     */
    public void setNoScroll(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the flag false, ViewPager's normal drag and paging apply.
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }

        // Returning true claims the whole gesture even though nothing pages.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
