/*
 * Hides the subscribe video view's loading indicator and plays the downloaded file at path;
 * VideoPlayCallback posts it on the force-play branch.
 */
package app.swap.ui;

import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;

public final class HideAndLoadRunnable implements Runnable {
	public final SubscribeVideoView view;
	public final String path;
	
	@Override public final void run() {
		SubscribeVideoView view = this.view;
		String path = this.path;
		view.loadingView.setVisibility(8);
		view.videoView.playVideo(path);
	}
	
	public HideAndLoadRunnable(SubscribeVideoView view, String path) {
		this.view = view;
		this.path = path;
	}
}
