package app.progress;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressShower implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public ProgressShower(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        contentLoadingProgressBar.mPostedShow = false;
        // A dismissal that arrives while the show is still posted wins: the bar stays hidden and
        // no start time is recorded.
        if (!contentLoadingProgressBar.mDismissed) {
            contentLoadingProgressBar.mStartTime = System.currentTimeMillis();
            contentLoadingProgressBar.setVisibility(0);
        }
    }
}
