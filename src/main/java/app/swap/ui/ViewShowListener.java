/*
 * Makes the view visible when its animation starts and marks the controller visible and not
 * hiding. The end, cancel and repeat callbacks do nothing, so animating and busy are left as they
 * are.
 */
package app.swap.ui;

import android.animation.Animator;
import android.view.View;

public class ViewShowListener implements Animator.AnimatorListener {
	
	public final SwapEditController owner;
	public final View view;
	
	@Override public void onAnimationCancel(Animator animation) {}
	
	@Override public void onAnimationEnd(Animator animation) {}
	
	@Override public void onAnimationRepeat(Animator animation) {}
	
	@Override public void onAnimationStart(Animator animation) {
		this.view.setVisibility(View.VISIBLE);
		owner.hiding = false;
		owner.visible = true;
	}
	
	public ViewShowListener(SwapEditController owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
}
