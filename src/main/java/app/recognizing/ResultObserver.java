/*
 * Reacts to a Boolean value on the result screen and always shows the unlock state first. When the
 * value is true, or when the one-shot skipAd flag is set, it starts unlocking and saves the result
 * image; skipAd is cleared so it applies only once. Otherwise it records the result as shown
 * locked.
 */
package app.recognizing;

import androidx.lifecycle.Observer;

import app.galbebex.bottombar.EditFlags;
import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

public final class ResultObserver implements Observer {

    public final RecognizingResultActivity activity;

    public ResultObserver(RecognizingResultActivity activity) {this.activity = activity;}

    @Override
    public final void onChanged(Object it) {
        RecognizingResultActivity activity = this.activity;
        Boolean e = (Boolean) it;

        activity.showUnlockState(true);
        if (e) {
            activity.unlockPresenter.startUnlock();
            activity.saveResultImage();
        } else if (EditFlags.skipAd) {
            EditFlags.skipAd = false;
            activity.unlockPresenter.startUnlock();
            activity.saveResultImage();
        } else {
            activity.trackResultShow("lock");
        }
    }
}
