/*
 * Wraps a capture activity as the tips dialog's dismiss listener; ResultCancelListener reads this
 * activity field when the dialog is cancelled.
 */
package app.recognizing;

import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity;

public class ActivityCallback implements RecognizingTipsDialog.OnTipsDismissListener {
    public final RecognizingCaptureActivity activity;

    public ActivityCallback(RecognizingCaptureActivity activity) {
        this.activity = activity;
    }
}
