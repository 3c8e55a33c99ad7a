/*
 * VideoPlayCallback posts this when a wanted download finishes and playback is not stopped. It
 * hides the loading indicator and plays the file at path, with the same body as
 * HideAndLoadRunnable.
 */
package app.swap.ui;

import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;

public final class HideAndPlayRunnable implements Runnable {
	public final SubscribeVideoView view;
	public final String path;
	
	@Override public final void run() {
		SubscribeVideoView view = this.view;
		String path = this.path;
		view.loadingView.setVisibility(8);
		view.videoView.playVideo(path);
	}
	
	public HideAndPlayRunnable(SubscribeVideoView view, String path) {
		this.view = view;
		this.path = path;
	}
}
