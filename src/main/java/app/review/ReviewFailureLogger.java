/*
 * Play review-flow failure listener that, only when logging is enabled, logs "Flow Failure:"
 * followed by the exception's localized message under the App_Review tag.
 */
package app.review;

import app.util.LogUtils;
import app.util2.StringBuilders;

public final class ReviewFailureLogger implements com.google.android.play.core.tasks.OnFailureListener {
    public static final ReviewFailureLogger INSTANCE = new ReviewFailureLogger();

    @Override
    public final void onFailure(Exception exc) {
        ReviewManager reviewManager = ReviewManager.Companion.getInstance();
        if (LogUtils.enabled) {
            LogUtils.logChunked("App_Review", StringBuilders.appendString("Flow Failure:").append(exc.getLocalizedMessage()).toString());
        }
    }
}
