package app.progress;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Runnable that hides the bar. It clears the posted-hide flag and the start time so a later show
 * starts from a clean state.
 */
public final class ProgressHider implements Runnable {
    public final ContentLoadingProgressBar progressBar;

    public ProgressHider(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
        contentLoadingProgressBar.mPostedHide = false;
        contentLoadingProgressBar.mStartTime = -1;
        // 8 is View.GONE, so the bar also stops taking layout space.
        contentLoadingProgressBar.setVisibility(8);
    }
}
