package app.home.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtils;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * The pixel gap between stacked pages, computed once when the class loads.
     */
    public static final float margin = DensityUtils.dpToPx(5);

    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            // These reset what the right-hand branch changes, because pages are reused across
            // positions.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else { // (0,+Infinity]
            // Counteract the default slide transition
            view.setTranslationX((pageWidth - margin) * -position);
            // The scale goes from 1 at position 0 to 0.89 at position 1; 0.5 gives 0.945, and
            // values past 1 keep shrinking.
            float scaleFactor = 0.89f + (1 - Math.abs(position)) * (1f - 0.89f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
