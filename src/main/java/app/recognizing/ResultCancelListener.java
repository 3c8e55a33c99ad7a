/*
 * When the tips dialog is cancelled, it clears the capture activity's captureRequested flag and
 * requests the camera permissions again. The stored callback is cast to ActivityCallback to reach
 * the activity, so it must be that type. A null callback makes cancelling do nothing.
 */
package app.recognizing;

import android.content.DialogInterface;

import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity;

public final class ResultCancelListener implements DialogInterface.OnCancelListener {

    public final RecognizingTipsDialog.OnTipsDismissListener callback;

    public ResultCancelListener(RecognizingTipsDialog.OnTipsDismissListener callback) {this.callback = callback;}

    @Override
    public final void onCancel(DialogInterface it) {
        RecognizingTipsDialog.OnTipsDismissListener callback2 = this.callback;
        if (callback2 != null) {
            RecognizingCaptureActivity activity = ((ActivityCallback) callback2).activity;
            activity.captureRequested = false;
            activity.requestPermissionsCompat(activity.cameraPermissions);
        }
    }
}
