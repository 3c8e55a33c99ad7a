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
        int index = BannerView.INVALID_INDEX;
        if (banner.getRealCount() > 0) {
            // 有数据时总是抛出 NullPointerException
            throw null;
        }
    }

    /**
     * State 0 is ViewPager.SCROLL_STATE_IDLE.
     */
    public void onPageScrollStateChanged(int i) {
        //获得当前的页
        int currentItem = this.banner.viewPager.getCurrentItem();
        // 空闲状态下总是抛出 NullPointerException
        if (i == 0) {
            if (currentItem == 0) {
                // Makes the scroller's next scroll finish at once, without animation.
                banner.scroller.disableAnimation = true;
                throw null;
            }
            throw null;
        }
    }

}
