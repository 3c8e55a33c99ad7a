/*
 * Saves a snapshot bitmap to the media store under a timestamped JPEG name. On success it reports
 * a result-save analytics event tagged with the subscription status and the palm_result location,
 * shows a success toast and leaves the screen. When the save fails, nothing else happens.
 */
package app.recognizing;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.ui.like.ReviewConfig;
import app.serverclock.MediaStoreImageUtil;
import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView;
import app.common.AppContext;
import app.util2.StringBuilders;
import app.analytics.AnalyticsEvent;
import app.analytics.EventReporter;
import app.analytics.TrackManager;

public final class ShareCallback implements RecognizingShareView.SnapshotCallback {

    public final RecognizingResultActivity activity;

    public ShareCallback(RecognizingResultActivity activity) {this.activity = activity;}

    @Override
    public final void saveBitmap(Bitmap it) {
        RecognizingResultActivity activity = this.activity;
        // Example: a save at 1234 ms gives IMG_1234.jpg; two saves in the same millisecond would
        // get the same name.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (MediaStoreImageUtil.INSTANCE.saveBitmap(it, fileName)) {
            EventReporter reporter = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.ResultSave);
            reporter.eventClass = ReviewConfig.Companion.subscriptionStatus();
            reporter.location = "palm_result";
            reporter.report();
            Toast.makeText(AppContext.context, activity.getString(R.string.success_save), Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        }
    }
}
