/*
 * Holds UI state and helpers for the swap editing screen: lazily built dialogs, the blur overlay
 * and the play button's slide-out. Its flags are shared with listeners in this package.
 * BlurViewListener and RewardAdCallback coordinate the ad unlock through sdkLoading, showPending
 * and rewarded. The animation listeners update visible, hiding, animating and busy. The
 * constructor looks up the blur overlay and attaches a BlurViewListener to it.
 */
package app.swap.ui;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import app.ui.common.LoadingDialog;
import app.util.DensityUtils;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.SwapEditActivity;
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView;

public class SwapEditController {
	
	/**
	 * Bound to the constructing thread's looper; the delayed toast and fade runnables run on it.
	 */
	public Handler handler;
	
	public boolean visible;
	public boolean hiding;
	/**
	 * Guards hideButtonAnimated against overlapping runs; it is reset only when that animation
	 * ends.
	 */
	public boolean animating;
	public boolean busy;
	
	public boolean rewarded;
	public boolean sdkLoading;
	
	public LoadingDialog progressDialog;
	
	public final SwapEditActivity activity;
	public SwapSubscribeBlurView blurView;
	
	public Boolean flag;

	public SwapLoadingDialog loadingDialog;

	public Listener listener;

	/**
	 * Epoch milliseconds of the last review-dialog confirmation, set by AdLoadCallback.
	 */
	public long lastShownTime;

	public boolean showPending;
	
	public <T extends View> T findView(@IdRes int id) {
		return activity.findViewById(id);
	}
	
	public SwapLoadingDialog getLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new SwapLoadingDialog(this.activity);
			// setFlags(32, 32) uses the same value as flags and mask, so it sets only that bit and
			// leaves the other window flags alone.
			this.loadingDialog.getWindow().setFlags(32, 32);
		}
		
		return this.loadingDialog;
	}
	
	public LoadingDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.getWindow().setFlags(32, 32);
		}
		
		return progressDialog;
	}
	
	/**
	 * Also pauses the overlay's video so it does not keep playing while hidden.
	 */
	public void hideBlurView() {
		SwapSubscribeBlurView view = this.blurView;
		view.setVisibility(View.GONE);
		view.getBinding().player.videoView.pausePlayback();
	}
	
	public void hideButtonAnimated() {
		if (animating) return;
		animating = true;
		
		View view = findView(R.id.button_play);
		ViewPropertyAnimator animator = view.animate();
		// Slides the button 140 dp left over 100 ms, with dpToPx converting for the device
		// density.
		animator = animator.translationXBy(DensityUtils.dpToPx(-140)).setDuration(100L);
		Animator.AnimatorListener listener = new Animator.AnimatorListener() {
			@Override public void onAnimationStart(@NonNull Animator animator) {
				view.setVisibility(View.VISIBLE);
				SwapEditController controller = SwapEditController.this;
				controller.hiding = false;
				controller.visible = true;
			}
			
			@Override public void onAnimationEnd(@NonNull Animator animator) {
				view.setVisibility(View.GONE);
				SwapEditController controller = SwapEditController.this;
				controller.animating = false;
				controller.visible = false;
			}
			
			@Override public void onAnimationCancel(@NonNull Animator animator) {}
			
			@Override public void onAnimationRepeat(@NonNull Animator animator) {}
		};
		
		animator.setListener(listener).start();
	}
	
	public interface Listener {
	
	}
	
	public SwapEditController(SwapEditActivity activity, Listener listener) {
		this.handler = new Handler();
		this.visible = false;
		this.hiding = false;
		this.animating = false;
		this.busy = false;
		this.flag = Boolean.FALSE;
		this.activity = activity;
		this.listener = listener;
		// The activity's layout must already contain layout_blur, since the lookup happens here.
		this.blurView = (SwapSubscribeBlurView)findView(R.id.layout_blur);
		this.blurView.setListener(new BlurViewListener(this));
	}
}
