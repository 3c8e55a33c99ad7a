/*
 * Shows the ad-load failure toast only while toastShown is true; onAdLoaded clears that flag.
 */
package app.palm.unlock;

import android.widget.Toast;

import com.tortalia.cartoon.editor.R;

public final class ShowToastIfNeededTask implements Runnable {

    public final ActivityListener owner;

    public ShowToastIfNeededTask(ActivityListener owner) {
        this.owner = owner;

    }

    @Override
    public final void run() {
        UnlockController controller = this.owner.state;

        if (controller.toastShown) {
            Toast.makeText(controller.activity, R.string.ad_load_failure_toast_tip, Toast.LENGTH_SHORT).show();
        }

    }
}
