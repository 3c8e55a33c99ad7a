/*
 * Shows a view as its animation starts. 2000 ms after the animation ends, it fades the subscribe
 * button to alpha 0 over 200 ms. FadeOutListener then hides that button and clears the
 * controller's busy flag.
 */
package app.swap.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tortalia.cartoon.editor.R;

public class ShowThenFadeListener extends AnimatorListenerAdapter {
	public final SwapEditController owner;
	public final View view;
	
	@Override public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		owner.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Looks the button up again by id instead of using the stored view.
				View view = owner.findView(R.id.button_subscribe);
				view.animate().alpha(0.0F).setDuration(200L).setListener(new FadeOutListener(owner, view)).start();
			}
		}, 2000L);
	}
	
	@Override public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		this.view.setVisibility(View.VISIBLE);
	}
	
	public ShowThenFadeListener(SwapEditController owner, View view) {
		this.owner = owner;
		this.view = view;
	}
}
