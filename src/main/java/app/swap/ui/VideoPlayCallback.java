/*
 * Download completion hook for SubscribeVideoView. It drops the finished path from
 * downloadingPaths under the view's lock. If that path is still the pendingPath, it posts playback
 * to the video view's main handler.
 */
package app.swap.ui;

import android.os.Handler;

import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;

public class VideoPlayCallback extends SubscribeVideoView.DownloadTask {
	
	public final SubscribeVideoView view;
	
	@Override public void onDownloaded(String path) {
		SubscribeVideoView view = this.view;
		int defaultState = SubscribeVideoView.DEFAULT_STATE;
		synchronized(view) {
			view.downloadingPaths.remove(path);
		}
		
		// A finished download for a path that is no longer pending is removed from the set and
		// otherwise ignored.
		if (view.pendingPath.equals(path)) {
			Handler handler;
			if (!view.stopped && (handler=view.videoView.mainHandler) != null) {
				handler.post(new HideAndPlayRunnable(view, path));
			} else if (view.getForcePlay() && view.videoView.mainHandler != null) {
				view.stopped = false;
				view.videoView.setTmpPath(path);
				view.videoView.mainHandler.post(new HideAndLoadRunnable(view, path));
			}
		}
	}
	
	public VideoPlayCallback(SubscribeVideoView view, String url, String filePath) {
		// The qualified super call binds this inner DownloadTask to view as its enclosing
		// instance.
		view.super(url, filePath);
		
		this.view = view;
	}
}
