/*
 * Click handler that sends a click on the confirm screen to the activity's onBackPressed, so the
 * click acts like pressing back.
 */
package app.recognizing;

import android.view.View;

import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity;

public final class ConfirmBackClickListener implements View.OnClickListener {

    public final RecognizingConfirmActivity activity;

    public ConfirmBackClickListener(RecognizingConfirmActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
