/*
 * Handles the blur overlay's two actions for a SwapEditController: opening the subscription screen
 * for the Swap edit type, or starting a rewarded-ad unlock. The ad path sets controller flags that
 * RewardAdCallback and ShowToastIfEnabledRunnable later clear or read.
 */
package app.swap.ui;

import java.util.LinkedHashMap;

import ad.core.AdCallManager;
import ad.fusing.bridge.RetryAdListener;
import ad.model.AdCall;
import ad.model.AdEntrance;
import ad.model.AdRequest;
import app.banner.VipManager;
import app.subscribe.model.EditType;

import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView;

public class BlurViewListener implements SwapSubscribeBlurView.Listener {
	public final SwapEditController controller;
	
	public BlurViewListener(SwapEditController controller) {
		this.controller = controller;
	}

	@Override public void onGoSubscribeLook() {
		VipManager.startSubscribeActivity(controller.activity, EditType.Swap);
	}

	/**
	 * The video unlock: the progress dialog shows and a rewarded ad is requested; a toast follows
	 * after 3000 ms unless the ad has loaded by then.
	 */
	@Override public void onStartShowVideoAd() {
		// sdkLoading blocks repeated requests; RewardAdCallback clears it when the ad loads or on
		// retry status 2.
		if (controller.sdkLoading) {
			return;
		}
		controller.sdkLoading = true;
		// showPending stays true until onAdLoaded clears it, and that decides whether the delayed
		// toast appears.
		controller.showPending = true;
		controller.getProgressDialog().show();
		controller.handler.postDelayed(new ShowToastIfEnabledRunnable(this), 3000L);
		AdEntrance placement = AdEntrance.FunctionUnlock;
		AdCall call = AdCallManager.obtainCall(new AdRequest(null, placement.getCode(), placement.getVirtualId(), new LinkedHashMap<>(), null));
		call.bindLifecycle(controller.activity);
		call.setCallback(new RetryAdListener(new RewardAdCallback(this), 1, controller.activity));
		AdCallManager.enqueue(call);
	}
}
