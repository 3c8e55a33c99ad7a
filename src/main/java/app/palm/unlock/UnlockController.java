/*
 * Keeps the shared state of the unlock flow for one result activity: the tips sub view, the
 * loading dialog, the flags and lastTime. Ad and review callbacks read and change this state.
 */
package app.palm.unlock;

import android.os.Handler;
import android.view.View;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingSubView;

import app.ui.common.LoadingDialog;

public class UnlockController {
    public interface UnlockListener {
        void showUnlockState(boolean unlock);
    }

    public final UnlockListener listener;
    public final RecognizingResultActivity activity;
    public LoadingDialog adManager;
    public long lastTime;
    public Handler handler = new Handler();

    public boolean unlocked;
    public boolean loaded;

    public boolean toastShown;
    public RecognizingSubView subView;

    public UnlockController(RecognizingResultActivity activity, UnlockListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The activity's layout must contain R.id.sub_tips; otherwise subView is null and
        // setListener fails.
        this.subView = (RecognizingSubView) activity.findViewById(R.id.sub_tips);
        this.subView.setListener(new ActivityListener(this));
    }

    public void startUnlock() {
        // Unlocking directly sets the flag and hides the tips, the same end state a completed
        // reward ad reaches.
        this.unlocked = true;
        hideSubView();
    }

    public void hideSubView() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        this.subView.setVisibility(View.INVISIBLE);
    }
}
