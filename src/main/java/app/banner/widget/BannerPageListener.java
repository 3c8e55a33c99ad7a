package app.banner.widget;

import androidx.viewpager.widget.ViewPager;

import com.base.adlib.ui.bannerview.BannerView;

/**
 * Page listener bound to a BannerView, which it reads for its count, pager and scroller.
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final BannerView banner;

    public BannerPageListener(BannerView view) {
        this.banner = view;
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    public void onPageSelected(int i) {
    }

    /**
     * State 0 is ViewPager.SCROLL_STATE_IDLE. Resting on the first or last page of the loop, the
     * pager jumps without animation to the same item one round further in, so scrolling never
     * reaches an end.
     */
    public void onPageScrollStateChanged(int i) {
        //获得当前的页
        int currentItem = this.banner.viewPager.getCurrentItem();
        int realCount = banner.getRealCount();
        if (i == 0 && realCount > 0 && banner.viewPager.getAdapter() != null) {
            int lastItem = banner.viewPager.getAdapter().getCount() - 1;
            int target = BannerView.INVALID_INDEX;
            if (currentItem == 0) {
                target = realCount;
            } else if (currentItem == lastItem) {
                target = lastItem - realCount;
            }
            if (target > 0 && target != currentItem) {
                // Makes the scroller's next scroll finish at once, without animation.
                if (banner.scroller != null) {
                    banner.scroller.disableAnimation = true;
                }
                banner.viewPager.setCurrentItem(target, false);
                if (banner.scroller != null) {
                    banner.scroller.disableAnimation = false;
                }
            }
        }
    }

}
