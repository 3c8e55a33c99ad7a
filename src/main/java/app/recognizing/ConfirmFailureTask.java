/*
 * Reports a failed detection on the confirm screen. Unless the activity is already destroyed, it
 * shows a short failure toast and stops the scanning state.
 */
package app.recognizing;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity;

public final class ConfirmFailureTask implements Runnable {

    public final RecognizingConfirmActivity activity;

    public ConfirmFailureTask(RecognizingConfirmActivity activity) {this.activity = activity;}

    @Override
    public final void run() {
        RecognizingConfirmActivity activity = this.activity;
        Bitmap bitmap = RecognizingConfirmActivity.pendingBitmap;

        // Returning early for a destroyed activity avoids showing a toast and touching scan state
        // on a screen that is gone.
        if (activity.isDestroyed()) return;

        Toast.makeText(activity, R.string.detect_failed_check_upload_photo, Toast.LENGTH_SHORT)
                .show();
        activity.stopScanning();
    }
}
