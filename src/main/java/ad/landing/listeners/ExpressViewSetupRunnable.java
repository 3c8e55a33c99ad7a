/*
 * Builds the reward express view and puts it on screen. It takes the decor view's inner size in
 * dp, or a screen-based size when the decor view is under 10 dp in either direction. It puts that
 * size into an AdSlot and creates the FullRewardExpressView once in the state held by activity.p.
 * It then attaches video, interaction, click and creative listeners, with scene extras on the last
 * two. Finally it moves the view into activity.m_2.expressContainer and, if the state reports no
 * video, calls E(false).
 */
package ad.landing.listeners;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.sdk.util.CacheUtils;
import ad.core.model.AdInfo;
import ad.core.model.AdJsonWrapper;
import ad.util.DeviceUtils;
import ad.util.DimensionUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;
import com.bytedance.sdk.openadsdk.core.EmptyView;

import java.util.HashMap;

public class ExpressViewSetupRunnable implements Runnable {
    public final TTBaseVideoActivity activity;
    public ExpressViewSetupRunnable(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int screenWidth;
        int screenHeight;
        // With no ad in c_4 nothing is built, since the code id, the listeners and the playable
        // check below all read it.
        if (activity.c_4 == null) {
            return;
        }
        // Left and top padding are each counted twice, once for each side of that axis.
        float finalWidth = activity.getWindow().getDecorView().getWidth() - (activity.getWindow().getDecorView().getPaddingLeft() * 2);
        float finalHeight = activity.getWindow().getDecorView().getHeight() - (activity.getWindow().getDecorView().getPaddingTop() * 2);
        float[] size = {finalWidth, finalHeight};
        float rawWidth = finalWidth;

        float calcWFinal = DimensionUtils.pxToDp(activity, rawWidth);
        size[0] = calcWFinal;
        size[1] = DimensionUtils.pxToDp(activity, finalHeight);
        // Decor view not measured yet: fall back to the screen size for the current orientation
        if (size[0] < 10.0f || size[1] < 10.0f) {
            screenWidth = activity.y_2;
            screenHeight = DimensionUtils.getScreenHeight(activity.b_4);
            float heightDp = DimensionUtils.pxToDp(activity.b_4, screenHeight);
            screenHeight = DimensionUtils.getScreenWidth(activity.b_4);
            float vH = DimensionUtils.pxToDp(activity.b_4, screenHeight);
            // The arithmetic swap orders the two screen sides so that heightDp is the longer one
            // when f0_2 is 1 and the shorter one otherwise. For example, with heightDp 780 and vH
            // 360, f0_2 of 1 leaves them as they are, while f0_2 of 2 turns them into 360 and 780.
            if ((activity.f0_2 == 1) != heightDp > vH) {
                float sum = heightDp + vH;
                vH = sum - vH;
                heightDp = sum - vH;
            }
            // The y_2 value is taken off the side picked by f0_2. Continuing the example with f0_2
            // of 1 and y_2 of 24, the size becomes {360, 756}.
            if (activity.f0_2 == 1) {
                heightDp -= screenWidth;
            } else {
                vH -= screenWidth;
            }
            size = new float[]{vH, heightDp};
        }
        // The slot's code id is the integer from DeviceUtils.getCodeId turned into a string.
        int cDeviceWidth = DeviceUtils.getCodeId(activity.c_4);
        String aR = String.valueOf(cDeviceWidth);
        AdSlot slot = new AdSlot.Builder().setCodeId(aR).setExpressViewAcceptedSize(size[0], size[1]).build();
        ad.reward.view.RewardExpressState pointsInjector = activity.p;
        AdInfo ad = activity.c_4;
        String codeId = activity.a_4;
        boolean v1 = activity.v;
        // The isMuted flag serves as a create-once guard here: the first run sets it and builds
        // the view, and later runs reuse the existing rewardView, adInfo and slotId.
        if (!pointsInjector.isMuted) {
            pointsInjector.isMuted = true;
            pointsInjector.adInfo = ad;
            pointsInjector.slotId = codeId;
            pointsInjector.rewardView = new FullRewardExpressView(pointsInjector.activity, ad, slot, codeId, v1);
        }

        // o_2 gets the same view instance, but only when both o_2 and p exist.
        if (activity.o_2 != null && activity.p != null) {
            activity.o_2.expressView = activity.p.rewardView;
        }

        ad.reward.view.RewardExpressState dislikeDialogHolder = activity.p;
        RewardExpressVideoListener videoListener = new RewardExpressVideoListener(activity);
        if (dislikeDialogHolder.rewardView != null) {
            dislikeDialogHolder.rewardView.setExpressVideoListenerProxy(videoListener);
        }

        ad.reward.view.RewardExpressState creative = activity.p;
        RewardExpressInteractionListener rewardListener = new RewardExpressInteractionListener(activity);
        if (creative.rewardView != null) {
            creative.rewardView.setExpressInteractionListener(rewardListener);
        }

        // Click and creative listeners get separate extras maps with the same contents. rit_scene
        // is added only when V is non-empty.
        RewardExpressClickListener clickListener = new RewardExpressClickListener(activity, activity.b_4, activity.c_4, activity.a_4, DeviceUtils.getAdType(activity.a_4));
        HashMap<String, Object> dislikeInfo = new HashMap<>();
        if (!TextUtils.isEmpty(activity.V)) {
            dislikeInfo.put("rit_scene", activity.V);
        }
        // click_scence is 3 for a playable ad and 1 for any other ad.
        if (AdJsonWrapper.isPlayable(activity.c_4)) {
            dislikeInfo.put("click_scence", 3);
        } else {
            dislikeInfo.put("click_scence", 1);
        }
        clickListener.eventExtras = dislikeInfo;

        RewardExpressCreativeListener creativeListener = new RewardExpressCreativeListener(activity, activity.b_4, activity.c_4, activity.a_4, DeviceUtils.getAdType(activity.a_4));
        HashMap<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(activity.V)) {
            extras.put("rit_scene", activity.V);
        }
        if (AdJsonWrapper.isPlayable(activity.c_4)) {
            extras.put("click_scence", 3);
        } else {
            extras.put("click_scence", 1);
        }
        creativeListener.eventExtras = extras;

        ad.reward.view.RewardExpressState adState = activity.p;
        if (adState.rewardView != null) {
            AdInfo adInfo = adState.adInfo;
            if (adInfo != null) {
                int type = adInfo.interactionType;
                // A dialog is created only when interactionType is 4; any other value stores null,
                // and both listeners below receive that same value.
                adState.dislikeDialog = type == 4 ? CacheUtils.createRenderView(adState.activity, adInfo, adState.slotId) : null;
                ViewGroup container = adState.rewardView;
                EmptyView emptyView = null;
                // An EmptyView child already in the express view is reused, so repeated runs do
                // not stack more of them. A new one is added only when none is found.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child instanceof EmptyView) {
                        emptyView = (EmptyView) child;
                        break;
                    }
                }
                if (emptyView == null) {
                    emptyView = new EmptyView(adState.rewardView);
                    adState.rewardView.addView(emptyView);
                }
                clickListener.bindView(adState.rewardView);
                clickListener.dislikeDialog = adState.dislikeDialog;
                adState.rewardView.setClickListener(clickListener);
                creativeListener.bindView(adState.rewardView);
                creativeListener.dislikeDialog = adState.dislikeDialog;
                adState.rewardView.setClickCreativeListener(creativeListener);
                // Checking is turned off on the EmptyView after both listeners are bound to the
                // express view.
                emptyView.setNeedCheckingShow(false);
            }
        }

        // The layout params are wrap-content in both directions, centred in the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        // Android throws when a view that still has a parent is added elsewhere, so the view is
        // detached from any current parent first.
        if (activity.p.rewardView != null && activity.p.rewardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) activity.p.rewardView.getParent()).removeView(activity.p.rewardView);
        }
        activity.m_2.expressContainer.addView(activity.p.rewardView, layoutParams);
        // E(false) runs only when the state reports no video.
        if (!activity.p.hasVideo()) {
            activity.E(false);
        }

        if (activity.p.rewardView != null) {
            activity.p.rewardView.s();
            activity.p.rewardView.t();
        }
    }
}
