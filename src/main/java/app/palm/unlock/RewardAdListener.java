/*
 * Handles reward-ad loading for the unlock flow, reaching the UnlockController through
 * ActivityListener.state. A loaded ad closes the loading dialog, clears unlocked and is shown.
 * unlocked is set back to true only when the ad reports completion. On close, a completed ad hides
 * the tips view and saves the result image. Otherwise a toast is shown, and either way the ad is
 * released.
 */
package app.palm.unlock;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

import ad.core.AdCallManager;
import ad.model.AdCall;
import app.ads.callback.AdBehaviorCallback;
import ad.fusing.bridge.AdEligibility;
import app.ui.like.EventParams;
import app.ui.like.PromoType;

public class RewardAdListener implements AdEligibility.LoadCallback {
    public final ActivityListener state;

    public RewardAdListener(ActivityListener state) {
        this.state = state;
    }

    @Override
    public void onRetry(int retryCount) {
        // Only the retry count of 2 gives up: it closes the loading dialog and clears loaded.
        // Other counts do nothing here.
        if (retryCount == 2) {
            Dialog adManager = state.state.adManager;
            if (null != adManager) {
                adManager.dismiss();
            }

            state.state.loaded = false;
        }

    }

    @Override
    public void onAdLoaded(@NonNull AdCall adCall) {
        this.state.state.toastShown = false;
        this.state.state.subView.setUnlockType(PromoType.VIDEO);

        Dialog adManager = state.state.adManager;
        if (null != adManager) {
            adManager.dismiss();
        }

        // unlocked is cleared before showing so that closing without a completion callback takes
        // the toast path in onClose.
        this.state.state.unlocked = false;

        adCall.setBehaviorCallback(new RewardAdCallback(this));
        adCall.show(this.state.state.activity);

        this.state.state.loaded = false;
    }

    static final class RewardAdCallback implements AdBehaviorCallback {
        final RewardAdListener outer;

        RewardAdCallback(RewardAdListener outer) {
            this.outer = outer;
        }

        @Override
        public void onShow(@NonNull AdCall adCall) {
            EventParams.trackAdShow(adCall.statusText);
            EventParams.trackCustomEvent("af_ad_reward_show", adCall.statusText);
        }

        @Override
        public void onLoaded(@NonNull AdCall adCall) {
        }

        @Override
        public void onComplete(@NonNull AdCall adCall, boolean isSuccess) {
            // Any completion sets unlocked; isSuccess is not read.
            this.outer.state.state.unlocked = true;
        }

        @Override
        public void onClose(@NonNull AdCall adCall) {
            if (this.outer.state.state.unlocked) {
                // The next line casts the controller's listener to RecognizingResultActivity, so
                // this path needs that activity to be the listener.
                this.outer.state.state.hideSubView();
                ((RecognizingResultActivity) this.outer.state.state.listener).saveResultImage();
            } else {
                this.outer.state.state.activity.runOnUiThread(new ShowToastTask(this));
            }

            // The ad is released by its tag on both paths, after the close has been handled.
            AdCallManager.releaseAd(adCall.tag, false);
        }

        @Override
        public void onClick(@NonNull AdCall adCall) {
            EventParams.trackAdClick(adCall.statusText);
            EventParams.trackEvent("af_ad_reward_click", adCall.statusText);
        }
    }
}
