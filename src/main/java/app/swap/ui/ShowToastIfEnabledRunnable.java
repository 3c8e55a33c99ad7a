/*
 * Runs 3000 ms after an ad request and shows a toast only if showPending is still set, meaning no
 * ad has loaded by then.
 */
package app.swap.ui;

import android.widget.Toast;

public final class ShowToastIfEnabledRunnable implements Runnable {
	public final BlurViewListener owner;
	
	@Override public final void run() {
		if (owner.controller.showPending) {
			Toast.makeText(owner.controller.activity, 2131755528, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public ShowToastIfEnabledRunnable(BlurViewListener owner) {
		this.owner = owner;
	}
}
