/*
 * Drives the rewarded-ad unlock after BlurViewListener enqueues the request. When the ad loads, it
 * dismisses the progress dialog, clears showPending and sdkLoading, and shows the ad with
 * behaviour callbacks that track events and record completion in controller.rewarded. On close, a
 * reward hides the blur overlay and marks the current item unlocked through the activity. With no
 * reward it posts a toast instead. The ad is released in both cases.
 */
package app.swap.ui;

import androidx.annotation.NonNull;

import ad.core.AdCallManager;
import ad.fusing.bridge.AdEligibility;
import ad.model.AdCall;
import app.ads.callback.AdBehaviorCallback;
import app.ui.like.EventParams;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView;

public class RewardAdCallback implements AdEligibility.LoadCallback {
	public final BlurViewListener owner;
	
	@Override public void onRetry(int status) {
		// Only status 2 ends the wait; any other status leaves the dialog and sdkLoading as they
		// are.
		if (status == 2) {
			if (owner.controller.progressDialog != null) {
				owner.controller.progressDialog.dismiss();
			}
			
			owner.controller.sdkLoading = false;
		}

	}
	
	@Override public void onAdLoaded(@NonNull AdCall adCall) {
		SwapEditController controller = owner.controller;
		// Clearing showPending keeps the 3000 ms toast from BlurViewListener from showing if it
		// has not run yet.
		controller.showPending = false;
		controller.blurView.setUnlockType(SwapSubscribeBlurView.UnlockType.VIDEO);
		if (owner.controller.progressDialog != null) {
			owner.controller.progressDialog.dismiss();
		}
		
		// Reset before showing, so a reward from an earlier ad cannot unlock this one.
		controller.rewarded = false;
		AdBehaviorCallback behaviorCallback = new AdBehaviorCallback() {
			@Override public void onShow(@NonNull AdCall adCall) {
				EventParams.trackAdShow(adCall.statusText);
				EventParams.trackCustomEvent("af_ad_reward_show", adCall.statusText);
			}
			
			@Override public void onLoaded(@NonNull AdCall adCall) {
			
			}
			
			@Override public void onComplete(@NonNull AdCall adCall, boolean completed) {
				owner.controller.rewarded = true;
			}
			
			@Override public void onClose(@NonNull AdCall adCall) {
				SwapEditController controller = owner.controller;
				SwapEditActivity activity = controller.activity;
				// The controller's listener must be the SwapEditActivity, or the cast below
				// throws.
				if (controller.rewarded) {
					controller.hideBlurView();
					((SwapEditActivity)controller.listener).markCurrentUnlocked();
				} else {
					activity.runOnUiThread(new ShowToastRunnable(RewardAdCallback.this));
				}

				AdCallManager.releaseAd(adCall.tag, false);
			}
			
			@Override public void onClick(@NonNull AdCall adCall) {
				EventParams.trackAdClick(adCall.statusText);
				EventParams.trackEvent("af_ad_reward_click", adCall.statusText);
			}
		};
		adCall.setBehaviorCallback(behaviorCallback);
		adCall.show(controller.activity);
		controller.sdkLoading = false;
	}
	
	public RewardAdCallback(BlurViewListener owner) {
		this.owner = owner;
	}
}
