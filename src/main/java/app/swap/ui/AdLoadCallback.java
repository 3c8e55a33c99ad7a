/*
 * Handles confirmation of the review dialog: records the current time in the controller's
 * lastShownTime, then launches the review flow on the controller's activity with a
 * RatingPromptCallback.
 */
package app.swap.ui;

import java.util.Objects;

import app.review.ReviewDialog;
import app.review.ReviewFlowLauncher;

public final class AdLoadCallback implements ReviewDialog.ReviewDialogListener {
	public final SwapEditController controller;
	
	@Override public final void onConfirm() {
		SwapEditController controller = this.controller;
		// A null controller fails here with NullPointerException before any state changes.
		Objects.requireNonNull(controller);
		controller.lastShownTime = System.currentTimeMillis();
		ReviewFlowLauncher launcher = ReviewFlowLauncher.INSTANCE;
		ReviewFlowLauncher.launch(controller.activity, new RatingPromptCallback(controller));
	}
	
	public AdLoadCallback(SwapEditController controller) {
		this.controller = controller;
	}
}
