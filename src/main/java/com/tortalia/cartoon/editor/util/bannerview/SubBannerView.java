/*
 * Builds a banner from a SlideViewPager fed by a LoopPagerAdapter, with an optional fixed image
 * strip along the bottom, and auto-advances pages by re-posting one Runnable on a main-thread
 * Handler. XML attributes set the initial mode flags and interval, and setData then hands the
 * adapter its items and binder and jumps to the start page. The Runnable reads the shared loop and
 * scrolling flags and the optional per-page delay list each time it runs, so changes to them take
 * effect on the next tick. Detaching cancels pending ticks, frees video players and pauses
 * animations in the adapter's cached item views.
 */
package com.tortalia.cartoon.editor.util.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView;
import com.tortalia.cartoon.editor.util.bannerview.view.SlideViewPager;
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView;

import app.serverclock.banner.BannerCallback;
import app.serverclock.banner.BannerPageChangeListener;
import app.serverclock.banner.ItemBinder;
import app.serverclock.banner.LoopPagerAdapter;
import app.serverclock.banner.SubBannerTouchListener;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SubBannerView<BannerModel> extends RelativeLayout implements VideoPlaySurfaceView.PlayCallback {

    public static final int DEFAULT_VALUE = 0;

    public SlideViewPager viewPager;
    public LoopPagerAdapter<BannerModel> adapter;

    public BannerCallback indicator;

    public final Context context;
    public boolean isInfinity;
    public boolean loop = false;
    public boolean padded;
    public boolean scrolling = false;
    public boolean hasBottomImage = false;
    public long intervalMillis;

    public PageChangeListener pageChangeListener;

    public final List<Long>   delayMillisList = new ArrayList<>();
    public final Handler      handler         = new Handler();
    /**
     * Each run moves one page forward when looping and no scroll is in progress, then schedules
     * itself again. Clearing the Handler queue first keeps at most one tick pending. When loop is
     * false nothing is re-posted and the chain stops.
     */
    public final Runnable     autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager.getCurrentItem();
            if (loop && !scrolling) {
                currentItem = currentItem + 1;
                viewPager.setCurrentItem(currentItem, true);
            }

            // Without per-page delays, every page waits intervalMillis, which is 6000 ms unless
            // the attribute sets it.
            if (delayMillisList.isEmpty()) {
                long delayMillis = intervalMillis;

                handler.removeCallbacksAndMessages(null);
                if (loop) {
                    handler.postDelayed(autoScrollRunnable, delayMillis);
                }
            } else {
                // The delay is chosen by the real page of the item just moved to. With 3 real
                // items and currentItem 5 advanced to 6, position is 0 and delayMillisList.get(0)
                // is used, so the list needs an entry for every real position.
                int position = currentItem % adapter.getRealCount();
                long delayMillis = delayMillisList.get(position);

                handler.removeCallbacksAndMessages(null);
                if (loop) {
                    handler.postDelayed(autoScrollRunnable, delayMillis);
                }
            }
        }
    };

    public int pageIndex;

    public SubBannerView(Context context) {
        this(context, null);
    }

    public SubBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attributes are read by index within the styleable, so the indices must match its
        // declaration order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubBannerView);
        isInfinity = typedArray.getBoolean(1, false);
        hasBottomImage = typedArray.getBoolean(2, false);
        loop = typedArray.getBoolean(3, false);
        padded = typedArray.getBoolean(4, false);
        intervalMillis = typedArray.getInteger(0, 6000);
        typedArray.recycle();

        viewPager = new SlideViewPager(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        this.addView(viewPager);

        // The adapter captures isInfinity here, and later changes go through setIsInfinity, which
        // writes adapter.infinite.
        adapter = new LoopPagerAdapter<>(context, isInfinity, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new SubBannerTouchListener(this));
        // An offscreen limit of 1 keeps one page built on each side of the current one.
        viewPager.setOffscreenPageLimit(1);

        if (hasBottomImage) {
            ImageView imageBottom = new ImageView(context);
            // Width 0 with both start and end rules stretches the strip across the parent at 70 dp
            // tall. Because it is added after the pager, it draws over the bottom of the pages.
            LayoutParams layoutBottom = new LayoutParams(0, DensityUtils.dpToPx(70));
            layoutBottom.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutBottom.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageBottom.setLayoutParams(layoutBottom);
            imageBottom.setScaleType(ImageView.ScaleType.FIT_XY);
            imageBottom.setImageResource(2131558565);
            addView(imageBottom);
        }

        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    /**
     * Turns child clipping off when pages are inset, so neighbouring pages show past the pager's
     * bounds. Side margins in dp are written only when padded is false.
     */
    public void setInsetPages(boolean padded, int pagerPadding) {
        this.padded = padded;

        setClipChildren(!padded);
        if (!this.padded) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) viewPager.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx(pagerPadding);
            layoutParams.rightMargin = DensityUtils.dpToPx(pagerPadding);
        }
    }

    public void setData(List<BannerModel> data, ItemBinder<BannerModel> binder) {
        LoopPagerAdapter<BannerModel> pagerAdapter = adapter;
        pagerAdapter.binder = binder;
        pagerAdapter.items = data;
        // needsRefresh is true only while notifyDataSetChanged runs.
        pagerAdapter.needsRefresh = true;
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.needsRefresh = false;

        // The check runs after the adapter already holds the new list, so an empty list is stored
        // before the exception is thrown.
        if (adapter.getRealCount() == 0) {
            throw new IllegalArgumentException();
        }
        // In infinite mode start near the middle of the virtual range, aligned to the first real item
        viewPager.setCurrentItem(adapter.infinite ? 1073741823 - 1073741823 % adapter.getRealCount() : 0, true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the Handler stops the auto-scroll chain while the view is detached.
        handler.removeCallbacksAndMessages(null);
        SparseArray<View> sparseArray = adapter.itemViews;
        // Cached views are looked up by key, for keys 0 through size()-1, and null entries are
        // skipped.
        for (int i = 0; i < sparseArray.size(); i++) {
            View view = sparseArray.get(i);
            if (view != null) {

                if (view.findViewById(R.id.videoView) != null && view.findViewById(R.id.videoView).getVisibility() == View.VISIBLE) {
                    // A texture-backed player is released along with its SurfaceTexture, and the
                    // texture reference is cleared.
                    if (view.findViewById(R.id.videoView) instanceof RatioVideoView) {
                        RatioVideoView video = (RatioVideoView) view.findViewById(R.id.videoView);
                        if (video.mediaPlayer != null) {
                            video.mediaPlayer.release();
                        }
                        if (video.surfaceTexture != null) {
                            video.surfaceTexture.release();
                        }
                        video.surfaceTexture = null;
                    } else if (view.findViewById(R.id.videoView) instanceof RatioVideoSurfaceView) {
                        // A surface-backed player is paused, released and then set to null.
                        RatioVideoSurfaceView video = (RatioVideoSurfaceView) view.findViewById(R.id.videoView);
                        if (video.mediaPlayer != null) {
                            video.mediaPlayer.pause();
                            if (video.mediaPlayer != null) {
                                video.mediaPlayer.getCurrentPosition();
                            }
                            if (video.mediaPlayer != null) {
                                video.mediaPlayer.release();
                            }
                            video.mediaPlayer = null;
                        }
                    }
                }

                LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.lottieView);
                // Only visible Lottie views are paused, and hidden ones are left untouched.
                if (animationView != null && animationView.getVisibility() == VISIBLE) {
                    animationView.pauseAnimation();
                }
            }
        }
    }

    /**
     * Copies the entries into the final list, replacing any previous delays. The runnable reads
     * them on its next tick.
     */
    public void setDelayMillisList(List<Long> delayMillisList) {
        this.delayMillisList.clear();
        this.delayMillisList.addAll(delayMillisList);
    }

    /**
     * attachTo is called only for a non-null callback, so passing null just clears the reference.
     */
    public void setIndicator(BannerCallback bannerCallback) {
        indicator = bannerCallback;

        if (indicator != null) {
            indicator.attachTo(this);
        }
    }

    /**
     * Only the flag is updated. setData reads adapter.infinite when picking its start page, so the
     * change shapes the next setData call.
     */
    public void setIsInfinity(boolean isInfinity) {
        this.isInfinity = isInfinity;
        adapter.infinite = isInfinity;
    }

    /**
     * The runnable checks loop on every tick, so setting it false ends the chain after the next
     * run.
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setNeedPageMargin(int margin) {
        viewPager.setPageMargin(DensityUtils.dpToPx(margin));
    }

    /**
     * Passes the flag straight to SlideViewPager, where true makes the pager ignore swipes.
     */
    public void setNoScroll(boolean noScroll) {
        viewPager.setNoScroll(noScroll);
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnPageClickListener(LoopPagerAdapter.OnItemClickListener itemClickListener) {
        adapter.listener = itemClickListener;
    }

    /**
     * Receives page events. This class only stores the instance set through
     * setOnPageChangeListener.
     */
    public interface PageChangeListener {
        void onPageScrolled(int position);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }
}
