package app.swap.ui;

import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView;

/**
 * Links the blur overlay to its controller. The toast and ad callbacks reach the controller
 * through it.
 */
public class BlurViewListener implements SwapSubscribeBlurView.Listener {
	public final SwapEditController controller;
	
	public BlurViewListener(SwapEditController controller) {
		this.controller = controller;
	}
}
