/*
 * Play review-flow failure listener that ignores the exception and logs only a fixed "Flow
 * Failure" line under the review tag.
 */
package app.review;

import app.util.LogUtils;

public final class ReviewFailureFallback implements com.google.android.play.core.tasks.OnFailureListener {
    public static final ReviewFailureFallback INSTANCE = new ReviewFailureFallback();

    @Override
    public final void onFailure(Exception exc) {
        ReviewFlowLauncher reviewFlowLauncher = ReviewFlowLauncher.INSTANCE;
        LogUtils.logChunked("review", "Flow Failure");
    }
}
