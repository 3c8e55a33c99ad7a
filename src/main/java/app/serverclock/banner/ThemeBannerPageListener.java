/*
 * Page-change listener that keeps a ThemeBannerView's indicator row in step with the pager,
 * showing the selected drawable for the current real item and the unselected drawable for all
 * others.
 */
package app.serverclock.banner;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tortalia.cartoon.editor.util.bannerview.ThemeBannerView;

public class ThemeBannerPageListener implements ViewPager.OnPageChangeListener {
    public final ThemeBannerView banner;

    public ThemeBannerPageListener(ThemeBannerView view) {
        this.banner = view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        ThemeBannerView view = this.banner;
        // The position is reduced modulo the real count: position 9 with 4 items selects index 1.
        // With no adapter or no pages the result is -1, so every indicator shows as unselected.
        int selectedIndex = (view.adapter == null || view.adapter.getCount() == 0) ? -1 : i % view.getRealCount();
        int realCount = view.getRealCount();

        // Expects indicatorLayout, when set, to hold one ImageView child per real item, in order.
        if (view.indicatorLayout == null) return;
        for (int index = 0; index < realCount; ++index) {
            ((ImageView) view.indicatorLayout.getChildAt(index))
                    .setImageDrawable(index == selectedIndex ? view.selectedIndicator : view.unselectedIndicator);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
