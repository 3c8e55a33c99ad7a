/*
 * Wraps a ViewPager in a frame to show a swipeable banner whose auto-advance and transition speed
 * come from layout attributes. The constructor reads those attributes, builds the pager and wires
 * page-change and touch listeners that receive this view. It also swaps in a custom scroller so
 * page moves take animationDuration. Attaching to the window starts a Timer that posts a next-page
 * step to the UI thread every intervalMillis, and detaching cancels it, so the timer runs only
 * while the view is attached.
 */
package com.tortalia.cartoon.editor.util.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tortalia.cartoon.editor.R;

import app.base.common.core.util.banner.BannerAdapter;
import app.base.common.core.util.banner.BannerPageChangeListener;
import app.base.common.core.util.banner.BannerTouchListener;
import app.base.common.core.util.banner.scroll.BannerScroller;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView<T> extends FrameLayout {
    public Context context;

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public BannerAdapter<T> adapter;

    public Timer timer;
    public TimerTask timerTask;
    public int intervalMillis = 4000;
    public int animationDuration = 250;
    public BannerScroller scroller;
    public int indicatorColor = Color.WHITE;

    public int selectedColor = Color.BLUE;
    public Drawable selectedDrawable;
    public Drawable unselectedDrawable;
    public BannerAdapter.OnBannerPageClickListener pageClickListener;
    public boolean loop = true;
    public boolean autoPlay = false;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are fetched by index into the BannerView styleable array, and each default
        // applies when the layout leaves that attribute unset. recycle sits in finally so the
        // array is returned even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        try {
            intervalMillis = typedArray.getInteger(3, 4 * 1000);
            animationDuration = typedArray.getInteger(4, 250);
            indicatorColor = typedArray.getInteger(2, Color.WHITE);
            selectedColor = typedArray.getInteger(5, Color.BLUE);
            autoPlay = typedArray.getBoolean(0, false);
            loop = typedArray.getBoolean(1, true);
        } finally {
            typedArray.recycle();
        }

        viewPager = new ViewPager(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(layoutParams);
        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
        viewPager.setOnTouchListener(new BannerTouchListener(this));

        try {
            // Replaces the pager's private scroller by reflection so the transition duration can
            // be set. If any step throws, the pager keeps its own scroller, and if the field
            // lookup is what failed, scroller stays null.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");//得到ViewPager的mScroller字段
            mScroller.setAccessible(true);
            scroller = new BannerScroller(getContext(), new AccelerateInterpolator());
            scroller.duration = animationDuration;
            mScroller.set(viewPager, scroller);
        } catch (Exception ignored) {
        }
        addView(viewPager);
    }

    public void startAutoPlay() {
        // Cancels any running timer first, so repeated calls never leave two timers advancing
        // pages; a cancelled Timer cannot be rescheduled, so a fresh one is created each time.
        stopAutoPlay();
        if (!autoPlay) {
            return;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the page change is posted to
                // run on the view's UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
            }
        };
        // The first advance comes after one interval and then one per interval: with 4000 ms the
        // pager moves at 4 s, 8 s, 12 s and so on.
        timer.schedule(timerTask, intervalMillis, intervalMillis);
    }

    public void stopAutoPlay() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public BannerAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Returns 0 when no adapter is set or it reports no pages, so callers need not check for a
     * null adapter.
     */
    public int getRealCount() {
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        } else {
            return adapter.getRealCount();
        }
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

    public void setIndicatorVisible(boolean visible) {
        // Does nothing until an indicator layout has been assigned.
        if (indicatorLayout == null) return;
        if (!visible) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnBannerPageClickListener(BannerAdapter.OnBannerPageClickListener listener) {
        pageClickListener = listener;
    }
}
