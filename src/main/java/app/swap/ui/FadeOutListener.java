/*
 * When a fade-out ends, clears the controller's busy flag and removes the view from layout with
 * GONE.
 */
package app.swap.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeOutListener extends AnimatorListenerAdapter {
	public final SwapEditController owner;
	public final View view;
	
	@Override public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.busy = false;
		view.setVisibility(View.GONE);
	}
	
	public FadeOutListener(SwapEditController owner, View view) {
		super();
		this.owner = owner;
		this.view = view;
	}
}
