/*
 * Pads the activity's ad container so it sits below the status bar each time window insets change.
 * Bottom padding equals the navigation bar height only when the hidden flag is true, and is zero
 * otherwise.
 */
package app.recognizing;

import androidx.appcompat.app.AppCompatActivity;

import app.serverclock.ActivityHelper;
import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;
import app.common.AppContext;

public final class ResultInsetsListener implements ActivityHelper.InsetListener {

    public final RecognizingResultActivity activity;

    public ResultInsetsListener(RecognizingResultActivity activity) {this.activity = activity;}

    @Override
    public final void onInsetChanged(boolean hidden, int navigationBarsHeight) {
        AppCompatActivity activity = this.activity;
        int statusBarHeight = AppContext.getStatusBarHeight(activity);
        // The status bar height is read again on each call, so the top padding follows the current
        // value.
        if (!hidden) activity.findViewById(R.id.editAdContainer)
                .setPadding(0, statusBarHeight, 0, 0);
        else activity.findViewById(R.id.editAdContainer)
                .setPadding(0, statusBarHeight, 0, navigationBarsHeight);
    }
}
