package app.review;

import app.util.LogUtils;
import app.util2.StringBuilders;

/**
 * One stateless shared INSTANCE serves every review flow.
 */
public final class ReviewFailureLogger implements d.j.b.f.a.g.b {
    public static final ReviewFailureLogger INSTANCE = new ReviewFailureLogger();

    @Override
    public final void onFailure(Exception exc) {
        ReviewManager reviewManager = ReviewManager.EMPTY;
        LogUtils.LogUtilsCompanion logUtilsCompanion = LogUtils.companion;
        // Failures are logged only while LogUtils.enabled is true, tagged App_Review.
        if (LogUtils.enabled) {
            LogUtils.LogUtilsCompanion.logChunked$default(logUtilsCompanion, "App_Review", StringBuilders.appendString("Flow Failure:").append(exc.getLocalizedMessage()).toString(), false, 0, false, 28);
        }
    }
}
