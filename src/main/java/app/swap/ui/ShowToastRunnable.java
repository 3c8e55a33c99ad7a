/*
 * Posted to the UI thread when a rewarded ad closes without a reward; shows a short toast.
 */
package app.swap.ui;

import android.widget.Toast;

public final class ShowToastRunnable implements Runnable {
	public final RewardAdCallback owner;
	
	@Override public final void run() {
		Toast.makeText(this.owner.owner.controller.activity, 2131755527, Toast.LENGTH_SHORT).show();
	}
	
	public ShowToastRunnable(RewardAdCallback owner) {
		this.owner = owner;
	}
}
