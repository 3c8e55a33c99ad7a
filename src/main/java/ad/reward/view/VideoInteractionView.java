/*
 * EndCardState variant that reports no landscape support. After the base layout handling, it
 * paints the tt_video_container_back view black and, when the orientation is 1, gives that view a
 * 90 dp bottom margin.
 */
package ad.reward.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.common.AppContext;

import ad.sdk.core.common.utils.ResourceHelper;
import ad.sdk.core.main.internal.model.AdInfo;
import ad.sdk.core.main.util.DimensionUtils;

/**
 * 视频 交互类
 */
public class VideoInteractionView extends EndCardState {
    public VideoInteractionView(Activity activity) {
        super(activity);
    }

    @Override
    public boolean supportsLandscape() {
        return false;
    }

    @Override
    public void onLayoutChanged(int pageW, int pageH) {
        // The base layout runs first. The adjustments below apply only to video ads with template
        // type 3 and video status 0.
        super.onLayoutChanged(pageW, pageH);

        if (this.adInfo == null || !AdInfo.isVideoAd(this.adInfo) || this.adInfo.templateType != 3 || this.adInfo.getVideoStatus() != 0) {
            return;
        }

        try {
            // The view is looked up by resource name on each call; if no view is found, the
            // exception on the next line is caught below and the base layout stays.
            FrameLayout videoContainerBackground = (FrameLayout) this.activity
                .findViewById(ResourceHelper.getIdRes(this.activity, "tt_video_container_back"));
            // bg 黑色
            videoContainerBackground.setBackgroundColor(Color.parseColor("#000000"));

            if (this.adInfo.getOrientation() == 1) {
                int bottomPadding = DimensionUtils.dipToPx(AppContext.getContext(), 90.0F);
                // Editing the existing LayoutParams keeps their other values, and setLayoutParams
                // applies the new margin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)videoContainerBackground.getLayoutParams();
                params.bottomMargin = bottomPadding;
                videoContainerBackground.setLayoutParams(params);
            }

        } catch (Throwable e) {
        }
    }
}
