/*
 * Wraps a ViewPager in a FrameLayout and turns its pages on a timer. The constructor reads the
 * interval, animation length, colours and play flags from attributes. It then swaps ViewPager's
 * private scroller for a ScrollerWithDuration, so page changes animate over animationDuration
 * milliseconds. Attaching to a window starts auto-play and detaching stops it; each tick runs on a
 * Timer thread and posts the page change back to the UI thread.
 */
package com.tortalia.cartoon.editor.util.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tortalia.cartoon.editor.R;

import app.serverclock.banner.BannerPagerAdapter;
import app.serverclock.banner.ThemeBannerPageListener;
import lib.core.app.base.tools.banner.ThemeBannerTouchListener;
import app.banner.view.scroll.ScrollerWithDuration;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class ThemeBannerView<T> extends FrameLayout {

    public BannerPagerAdapter<T>            adapter;
    public ViewPager                        viewPager;
    public LinearLayout                     indicatorLayout;
    public int                              intervalMillis = 4000;
    public int                              animationDuration = 250;
    public Timer                            timer;
    public TimerTask                        timerTask;
    public int                              indicatorColor = Color.WHITE;
    public int                              selectedColor = Color.BLUE;
    public Drawable                         selectedIndicator;
    public Drawable                         unselectedIndicator;
    public boolean                          autoLoop = true;
    public boolean                          autoPlay = false;
    public BannerPagerAdapter.ItemClickListener bannerClickListener;
    public ScrollerWithDuration             scroller;
    public Context                          context;

    public ThemeBannerView(Context context) {
        this(context, null);
    }

    public ThemeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Indices refer to positions in the BannerView styleable. recycle runs in finally, so the
        // array is returned even if a read throws.
        try {
            intervalMillis = typedArray.getInteger(3, 4000);
            animationDuration = typedArray.getInteger(4, 250);
            indicatorColor = typedArray.getInteger(2, Color.WHITE);
            selectedColor = typedArray.getInteger(5, Color.BLUE);
            autoPlay = typedArray.getBoolean(0, false);
            autoLoop = typedArray.getBoolean(1, true);
        } finally {
            typedArray.recycle();
        }

        viewPager = new ViewPager(getContext());
        // The pager fills the width and wraps its height.
        FrameLayout.LayoutParams viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.addOnPageChangeListener(new ThemeBannerPageListener(this));
        viewPager.setOnTouchListener(new ThemeBannerTouchListener(this));

        try {
            // The field is looked up by name through reflection. If the lookup or the assignment
            // fails, the exception is dropped and the pager keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // Initialize the scroller you want different from the default for the private ViewPager field
            scroller = new ScrollerWithDuration(getContext(), new AccelerateInterpolator());
            // Set the scroll duration
            scroller.duration = animationDuration;
            // Apply the scroller to ViewPager
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
        addView(viewPager);
    }

    public void startAutoPlay() {
        // Stopping first keeps repeated calls from leaving an earlier timer running. Nothing is
        // scheduled unless autoPlay is set.
        stopAutoPlay();
        if (autoPlay) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so the page change is posted to
                    // run on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            };
            // The first advance comes after one interval and then one every interval. With 4000
            // ms, pages move at 4 s, 8 s and so on.
            timer.schedule(timerTask, intervalMillis, intervalMillis);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startAutoPlay builds a new one. purge drops
     * the cancelled task from the timer's queue.
     */
    public void stopAutoPlay() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public BannerPagerAdapter<T> getAdapter() {
        return adapter;
    }

    public int getRealCount() {
        // Returns 0 when there is no adapter or it has no pages, and otherwise the adapter's item
        // size.
        return adapter == null || adapter.getCount() == 0 ? 0 : adapter.getItemSize();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden indicator takes no layout space. Does nothing
     * until indicatorLayout is set.
     */
    public void setIndicatorVisible(boolean visible) {
        if (indicatorLayout != null) {
            if (visible) {
                indicatorLayout.setVisibility(VISIBLE);
            } else {
                indicatorLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Only stores the listener on this view.
     */
    public void setOnBannerPageClickListener(BannerPagerAdapter.ItemClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }
}
