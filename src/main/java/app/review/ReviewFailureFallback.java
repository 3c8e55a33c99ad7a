package app.review;

import app.util.LogUtils;

public final class ReviewFailureFallback implements d.j.b.f.a.g.b {
    public static final ReviewFailureFallback INSTANCE = new ReviewFailureFallback();

    @Override
    public final void onFailure(Exception exc) {
        ReviewFlowLauncher reviewFlowLauncher = ReviewFlowLauncher.EMPTY;
        // Logs every time, unlike ReviewFailureLogger, and leaves out the exception's own message.
        LogUtils.LogUtilsCompanion.logChunked$default(LogUtils.companion, "review", "Flow Failure", false, 0, false, 28);
    }
}
