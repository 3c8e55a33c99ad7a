/*
 * Reacts to express ad render results for a video activity by updating its render status, layout
 * and end card. A failure always marks the activity's render status finished, posts C(false,
 * false, false) to the main thread and calls the activity's static I. A success does the same
 * marking and ends with I, but only when the ad data does not say to skip rendering. Click and
 * show events are ignored.
 */
package ad.landing.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ad.core.main.common.model.AdJsonWrapper;
import app.ad.core.main.component.reward.EndCardListener;
import ad.reward.view.RewardExpressState;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class ExpressRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final TTBaseVideoActivity activity;

    public ExpressRenderListener(TTBaseVideoActivity ttBaseVideoActivity) {
        this.activity = ttBaseVideoActivity;
    }

    public void onAdClicked(View view, int i) {
    }

    public void onAdShow(View view, int i) {
    }

    public void onRenderFail(View view, String str, int i) {
        app.ad.core.main.component.reward.player.RenderStatus renderStatus = this.activity.s_2;
        renderStatus.renderFinished = true;
        renderStatus.onRenderFinished();
        RewardExpressState rewardCallback = this.activity.p;
        // The main-looper handler is created on first use and kept on p, a RewardExpressState, so
        // later posts reuse it.
        if (rewardCallback.handler == null) {
            rewardCallback.handler = new Handler(Looper.getMainLooper());
        }
        // C runs as a posted task on the main thread rather than inline in this callback.
        rewardCallback.handler.post(new Runnable() {
            public void run() {
                ExpressRenderListener.this.activity.C(false, false, false);
            }
        });
        TTBaseVideoActivity.I(this.activity);
    }

    public void onRenderSuccess(View view, float f2, float f3) {
        // When shouldSkipRender is true for the ad data, a successful render changes nothing at
        // all.
        if (!AdJsonWrapper.shouldSkipRender(this.activity.c_4)) {
            if (this.activity.p.hasVideo()) {
                this.activity.E(true);
            }
            this.activity.G(8);
            app.ad.core.main.component.reward.player.RenderStatus renderStatus = this.activity.s_2;
            renderStatus.renderFinished = true;
            renderStatus.onRenderFinished();
            if (this.activity.p.hasVideo()) {
                // -16777216 is the ARGB int 0xFF000000, opaque black.
                this.activity.p.getVideoLayout().setBackgroundColor(-16777216);
                TTBaseVideoActivity ttBaseVideoActivity = this.activity;
                EndCardListener endCardListener = ttBaseVideoActivity.j0;
                if (endCardListener != null) {
                    endCardListener.onShow(ttBaseVideoActivity.m_2.endCardView);
                }
            } else {
                TTBaseVideoActivity ttBaseVideoActivity2 = this.activity;
                // Without video, k0 is set only when express info exists and t() returns true.
                if (ttBaseVideoActivity2.c_4.expressInfo != null && ttBaseVideoActivity2.t()) {
                    this.activity.k0 = true;
                }
            }
            this.activity.u();
            TTBaseVideoActivity.I(this.activity);
        }
    }
}
