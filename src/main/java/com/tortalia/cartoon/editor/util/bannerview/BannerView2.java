/*
 * Shows a swipeable banner of pages that may hold video, images or animations, built on a
 * SlideViewPager and a VideoBannerAdapter that binds models to pages. The constructor reads layout
 * attributes, creates the pager and adapter, and hooks touch and page-change listeners that
 * receive this view. setData then gives the adapter its models and binder and moves to the start
 * position. Infinite mode, margins, page spacing, indicator and listeners can be changed
 * afterwards through setters. When the view is detached, pending handler work is dropped and
 * players held by visible video pages are released.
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
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView2;
import com.tortalia.cartoon.editor.util.bannerview.view.SlideViewPager;
import com.tortalia.cartoon.editor.widget.VideoPlayView2;

import app.base.common.core.util.banner.BannerIndicator;
import app.base.common.core.util.banner.BannerPageBinder;
import app.base.common.core.util.banner.VideoBannerAdapter;
import app.base.common.core.util.banner.VideoBannerPageChangeListener;
import app.base.common.core.util.banner.VideoBannerTouchListener;
import app.support.ui.screen.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerView2<BannerModel> extends RelativeLayout implements VideoPlayView2.PlayListener
{

    public Context context;

    public boolean isInfinity;

    public boolean hasBottomIndicator = false;

    public SlideViewPager viewPager;

    public VideoBannerAdapter<BannerModel> adapter;

    public BannerIndicator indicator;

    public boolean autoScroll = false;

    public boolean stopped = false;

    public boolean clipChildren;

    public static final int defaultPosition = 0;

    public int lastPosition;

    /**
     * Read from layout attributes, with a default of 6000 ms.
     */
    public long delayMillis;

    public PageChangeListener onPageChangeListener;

    public List<Long> delayMillisList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the view; onDetachedFromWindow clears
     * everything queued on it.
     */
    public Handler handler = new Handler();

    public Runnable placeholderTask = new Runnable()
    {
        public void run()
        {
        }
    };

    public BannerView2(Context context)
    {
        this(context, null);
    }

    public BannerView2(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BannerView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView2);
        // Read by index into the BannerView2 styleable array; each default applies when the layout
        // does not set that attribute.
        isInfinity = typedArray.getBoolean(1, false);
        hasBottomIndicator = typedArray.getBoolean(2, false);
        autoScroll = typedArray.getBoolean(3, false);
        clipChildren = typedArray.getBoolean(4, false);
        delayMillis = typedArray.getInteger(0, 6000);
        typedArray.recycle();

        viewPager = new SlideViewPager(this.context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);

        addView(viewPager);
        // The adapter is built with isInfinity as read here; calling setIsInfinity later updates
        // both the field and this adapter.
        adapter = new VideoBannerAdapter<>(this.context, isInfinity, this);

        viewPager.setAdapter(adapter);
        viewPager.setOnTouchListener(new VideoBannerTouchListener(this));

        // Keeps one page on each side of the current page alive, so neighbouring pages stay built
        // while swiping.
        viewPager.setOffscreenPageLimit(1);

        if (hasBottomIndicator) {
            ImageView cover = new ImageView(this.context);
            // A width of 0 plus start and end alignment stretches the 70 dp cover across the full
            // width at the bottom.
            LayoutParams layoutParams1 = new LayoutParams(0, ScreenAdapter.dpToPx(70));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cover.setLayoutParams(layoutParams1);
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setImageResource(2131558404);
            addView(cover);
        }
        viewPager.addOnPageChangeListener(new VideoBannerPageChangeListener(this));
    }

    public void setData(List<BannerModel> bannerModel, BannerPageBinder<BannerModel> onSetData)
    {
        adapter.pageBinder = onSetData;
        adapter.data = bannerModel;
        // updating is raised only while notifyDataSetChanged runs and is lowered right after it
        // returns.
        adapter.updating = true;
        adapter.notifyDataSetChanged();
        adapter.updating = false;
        // The empty check runs after the adapter has already been given the list and notified.
        if (adapter.getRealCount() == 0) {
            throw new IllegalArgumentException();
        }
        // infinite mode starts near the middle, aligned to the first item
        int position = adapter.infinity ? Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adapter.getRealCount() : defaultPosition;
        // Example: with 4 real items, Integer.MAX_VALUE / 2 is 1073741823 and 1073741823 % 4 is 3,
        // so the smooth jump goes to 1073741820, a multiple of 4; in non-infinite mode it goes to
        // defaultPosition 0.
        viewPager.setCurrentItem(position, true);
    }

    public void setMargin(boolean clipChildren, int margin)
    {
        this.clipChildren = clipChildren;
        // Passing true calls setClipChildren(false) and leaves the margins untouched; passing
        // false turns clipping on and sets both side margins.
        setClipChildren(!this.clipChildren);

        if (!this.clipChildren) {
            int needMargin = ScreenAdapter.dpToPx(margin);
            // The cast holds because addView turned the plain params into RelativeLayout params,
            // which extend MarginLayoutParams; the margin is given in dp and converted to pixels
            // first.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            lp.leftMargin = needMargin;
            lp.rightMargin = needMargin;
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        /*停止视频*/
        SparseArray<View> pageSparseArray = adapter.pageViews;
        // Walks the adapter's cached page views and skips null entries.
        for (int i = 0; i < pageSparseArray.size(); i++) {
            View videoView = pageSparseArray.get(i);
            if (videoView == null)
                continue;

            // Only a ratio_video_view that is visible is handled. RatioVideoView frees its media
            // player and surface texture, while RatioVideoView2 pauses, then releases and clears
            // its player.
            if (videoView.findViewById(R.id.ratio_video_view) != null && videoView.findViewById(R.id.ratio_video_view).getVisibility() == View.VISIBLE) {
                if (videoView.findViewById(R.id.ratio_video_view) instanceof RatioVideoView) {
                    RatioVideoView ratioVideoView = videoView.findViewById(R.id.ratio_video_view);
                    if (ratioVideoView.mediaPlayer != null)
                        ratioVideoView.mediaPlayer.release();
                    if (ratioVideoView.surfaceTexture != null)
                        ratioVideoView.surfaceTexture.release();
                    ratioVideoView.surfaceTexture = null;
                } else if (videoView.findViewById(R.id.ratio_video_view) instanceof RatioVideoView2) {
                    RatioVideoView2 ratioVideoView = videoView.findViewById(R.id.ratio_video_view);
                    if (ratioVideoView.mediaPlayer != null) {
                        ratioVideoView.mediaPlayer.pause();
                        if (ratioVideoView.mediaPlayer != null)
                            ratioVideoView.mediaPlayer.getCurrentPosition();
                        if (ratioVideoView.mediaPlayer != null)
                            ratioVideoView.mediaPlayer.release();
                        ratioVideoView.mediaPlayer = null;
                    }
                }
            }
            // The same pass also reaches each page's voice animation view when it is visible.
            LottieAnimationView mAnimationView = videoView.findViewById(R.id.voice_animation_view);
            if (mAnimationView != null && mAnimationView.getVisibility() == View.VISIBLE) {
                mAnimationView.a();
            }
        }
    }

    public void setDelayMillisList(List<Long> millisList)
    {
        // Copies into the view's own list, so later edits to the caller's list do not change it.
        this.delayMillisList.clear();
        this.delayMillisList.addAll(millisList);
    }

    public void setIndicator(BannerIndicator indicator)
    {
        this.indicator = indicator;
        // attach is called only for a non-null indicator; passing null just clears the reference.
        if (this.indicator != null) {
            this.indicator.attach(this);
        }
    }

    public void setIsInfinity(boolean isInfinity)
    {
        this.isInfinity = isInfinity;
        adapter.infinity = isInfinity;
    }

    public void setNeedPageMargin(int needPageMargin)
    {
        // Converts dp to pixels before setting the gap between pages.
        int dens = ScreenAdapter.dpToPx(needPageMargin);
        viewPager.setPageMargin(dens);
    }

    public void setNoScroll(boolean noScroll)
    {
        viewPager.setNoScroll(noScroll);
    }

    public void setOnPageChangeListener(PageChangeListener onPageChangeListener)
    {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnPageClickListener(VideoBannerAdapter.OnPageClickListener onPageClickListener)
    {
        adapter.pageClickListener = onPageClickListener;
    }

    /**
     * Receives page-selection, scroll and scroll-state events; this view only stores the instance
     * through setOnPageChangeListener.
     */
    public interface PageChangeListener
    {
        void onPageSelected(int position);

        void onPageScrolled(int position);

        void onPageScrollStateChanged(int state);
    }
}
