/*
 * Answers confirmation of a review dialog: it stamps the controller's lastTime and starts the
 * review flow for the controller's activity.
 */
package app.palm.unlock;

import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

import app.review.ReviewDialog;
import app.review.ReviewFlowLauncher;

public final class AdLoadCallback implements ReviewDialog.ReviewDialogListener {

    public final UnlockController state;

    public AdLoadCallback(UnlockController state) {
        this.state = state;

    }

    @Override
    public final void onConfirm() {
        UnlockController controller = this.state;
        // The time is recorded before the flow starts, so lastTime reflects the confirm even if
        // launching fails.
        controller.lastTime = System.currentTimeMillis();
        RecognizingResultActivity activity = controller.activity;
        ReviewFlowLauncher launcher = ReviewFlowLauncher.INSTANCE;
        launcher.launch(activity, new ResultRatingCallback(controller));
    }
}
