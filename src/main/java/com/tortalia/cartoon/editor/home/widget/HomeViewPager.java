/*
 * Advances the pager one page at a time on a background Timer while no finger is down. The
 * constructor swaps ViewPager's private scroller for one with a fixed duration and installs a
 * touch listener built with this pager. onTouchDown and onTouchUp stop and restart the timer.
 * startAutoScroll always stops any running timer first, so repeated starts don't stack timers.
 */
package com.tortalia.cartoon.editor.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.home.pager.HomePagerTouchListener;
import app.banner.view.scroll.ScrollerWithDuration;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class HomeViewPager extends ViewPager {
    /**
     * Read only when startAutoScroll schedules: the first flip comes after this delay, then one
     * per period, so a change takes effect on the next restart.
     */
    public int intervalMillis = 8000;
    /**
     * Copied into the scroller once in the constructor, so changing it later has no effect on an
     * existing pager.
     */
    public int scrollDurationMillis = 250;
    public ScrollerWithDuration scroller;
    public Timer timer;
    public TimerTask timerTask;
    
    public HomeViewPager(@NonNull Context context,
                  @Nullable AttributeSet attrs) {
        super(context, attrs);
        
        setOnTouchListener(new HomePagerTouchListener(this));
        
        // Replace the ViewPager's internal scroller to control the page scroll duration.
        try {
            // Any reflection failure is swallowed by the catch, leaving ViewPager's default
            // scroller and its default duration in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            
            scroller = new ScrollerWithDuration(getContext(), new AccelerateInterpolator());
            scroller.duration = scrollDurationMillis;
            
            mScroller.set(this, scroller);
        } catch (Exception ignored) {
        }
    }
    
    public void startAutoScroll() {
        stopAutoScroll();
        
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so post moves the page change onto
                // the view's UI thread, where setCurrentItem must run.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // There is no wrap-around: on the last page ViewPager clamps the index, so
                        // the pager stays there.
                        setCurrentItem(getCurrentItem() + 1);
                    }
                });
            }
        };
        
        timer.schedule(timerTask, intervalMillis, intervalMillis);
    }
    
    /** A finger on the pager holds the auto scroll. */
    public void onTouchDown() {
        stopAutoScroll();
    }

    /** Lifting the finger starts the auto scroll again. */
    public void onTouchUp() {
        // Restarting schedules a fresh delay, so the next flip comes a full intervalMillis after
        // the finger lifts.
        startAutoScroll();
    }

    public void stopAutoScroll() {
        // The fields are not cleared after cancelling, and cancelling an already cancelled task or
        // timer again is allowed. On a pager that was never started, both fields are null.
        if (timerTask != null) {
            timerTask.cancel();
        }
        
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
}
