/*
 * A FrameLayout holding one ViewPager that moves forward one page per interval, starting on attach
 * and stopping on detach. initViewPager builds the pager, wires listeners that receive this view,
 * and swaps in a ControllableScroller for the page animation time. startAutoScroll and
 * stopAutoScroll share the timer and timerTask fields. The attribute constructor reads
 * intervalTime and scrollDuration before building the pager so XML values take effect.
 */
package com.base.adlib.ui.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.base.adlib.R;

import app.banner.widget.BannerPageListener;
import app.banner.widget.BannerTouchListener;
import app.banner.widget.ControllableScroller;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView<T> extends FrameLayout {
    public ViewPager viewPager;

    public Timer timer;

    public TimerTask timerTask;

    public int intervalTime = 4000;

    public ControllableScroller scroller;

    public int scrollDuration = 250;

    public static final int INVALID_INDEX = 0;

    public int getRealCount() {
        return 0;
    }

    public BannerView(Context context) {
        super(context);
        initViewPager();
    }


    public final void initViewPager() {
        viewPager = new ViewPager(getContext());
        viewPager.addOnPageChangeListener(new BannerPageListener(this));
        viewPager.setOnTouchListener(new BannerTouchListener(this));
        // Swap the ViewPager's internal scroller via reflection to control the page scroll duration.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new ControllableScroller(getContext(), new AccelerateInterpolator());
            // The duration is copied once here, so later changes to scrollDuration do not reach
            // the scroller; if reflection fails the exception is swallowed, scroller stays null
            // and the default scroll speed is kept.
            scroller.duration = scrollDuration;
            mScroller.set(viewPager, scroller);
        } catch (Exception ignore) {
        }
        addView(viewPager);
    }



    public void startAutoScroll() {
        // Cancelling first keeps at most one timer running when start is called repeatedly; a
        // cancelled Timer cannot be reused, hence a new one each time.
        stopAutoScroll();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so the page change is posted to
                // the UI thread.
                post(new Runnable() {
                    public void run() {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        };
        // Delay and period are both intervalTime: with the default 4000 ms the first advance comes
        // 4 s after start, then every 4 s.
        timer.schedule(timerTask, intervalTime, intervalTime);
    }

    public void stopAutoScroll() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }


    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        try {
            intervalTime = array.getInteger(R.styleable.BannerView_intervalTime, 4000);
            scrollDuration = array.getInteger(R.styleable.BannerView_scrollDuration, 250);
            array.getInteger(R.styleable.BannerView_defaultIndicatorColor, -1);
            array.getInteger(R.styleable.BannerView_selectIndicatorColor, -16776961);

        } finally {
            array.recycle();
        }
        initViewPager();
    }
}
