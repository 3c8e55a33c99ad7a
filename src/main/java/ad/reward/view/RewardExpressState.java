/*
 * State for a full-screen reward express ad: the FullRewardExpressView, its AdInfo, a Handler, the
 * slot id, ready, paused and muted flags, the Activity and a dislike dialog. Its methods read from
 * the view and return null, false or 0 when no view is set.
 */
package ad.reward.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import app.common.AppContext;

import ad.sdk.core.main.internal.model.AdInfo;
import ad.sdk.core.main.util.DimensionUtils;
import ad.extra.api.common.base.widget.AdDialog;

public class RewardExpressState {
    public FullRewardExpressView rewardView;
    public AdInfo adInfo;
    public Handler handler;
    public String slotId;
    public boolean isReady = false;
    public boolean isPaused = false;
    public boolean isMuted = false;

    public Activity activity;

    public AdDialog dislikeDialog;

    public RewardExpressState(Activity activity) {
        this.activity = activity;
    }

    public FrameLayout getVideoLayout() {
        if (this.rewardView != null) {
            FrameLayout videoLayout = this.rewardView.getVideoFrameLayout();
            // The layout is always returned once a view exists. The margin adjustment below runs
            // only when v() is true and the ad is a video ad with template type 3 and video status
            // 0.
            if (this.rewardView.v() && this.adInfo != null && AdInfo.isVideoAd(this.adInfo)
                && this.adInfo.templateType == 3 && this.adInfo.getVideoStatus() == 0) {
                try {
                    if (this.adInfo.getOrientation() == 1) {
                        // 90 dp converted to pixels; at a density of 3.0 that is 270 px.
                        int height = DimensionUtils.dipToPx(AppContext.getContext(), 90.0F);
                        FrameLayout backView = (FrameLayout)this.rewardView.getBackupContainerBackgroundView();
                        if (backView != null) {
                            // The cast assumes FrameLayout parameters; any other type throws and
                            // is swallowed below, leaving the margin unchanged.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backView.getLayoutParams();
                            lp.bottomMargin = height;
                            backView.setLayoutParams(lp);
                        }
                    }
                } catch (Throwable e) {
                }
            }

            return videoLayout;
        } else {
            return null;
        }
    }

    public boolean hasVideo() {
        if (this.rewardView == null) {
            return false;
        }
        // Returns false without a view, otherwise the result of v() on the view as a
        // NativeExpressView.
        NativeExpressView expressView = (NativeExpressView)this.rewardView;
        return expressView.v();
    }

    public int getShowType() {
        if (this.rewardView != null) {
            // Returns 0 when no view is set.
            return this.rewardView.getDynamicShowType();
        }
        return 0;
    }
}
