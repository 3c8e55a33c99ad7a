/*
 * Fetches the face-swap data file through OssHelper and turns it into a list of SwapVideoInfo for
 * a Listener. loadFaceSwapData prefetches the raw bytes into faceSwapData. load then either parses
 * that cache on a new thread through DataLoadRunnable, or downloads afresh with this object as the
 * callback. Parsing passes the bytes through AppContext.decode, reads the video_info JSON array
 * and reports onLoaded. JSON errors, exceptions and bad HTTP statuses each report onFailure.
 */
package app.swap.data;

import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo;

import app.oss.OssHelper;
import app.common.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwapDataLoader implements OssHelper.DownloadCallback {
	
	/**
	 * Shared instance that also serves as the monitor guarding the prefetch's write to
	 * faceSwapData.
	 */
	public static SwapDataLoader lock = new SwapDataLoader();
	
	
	/**
	 * Raw bytes as downloaded, before AppContext.decode; null until the prefetch succeeds.
	 */
	public byte[] faceSwapData;
	
	
	/**
	 * Replaced by each load call, so results go to the most recent listener; may be null, in which
	 * case results are dropped.
	 */
	public Listener listener;
	
	public void loadFaceSwapData() {
		// Prefetch failures are ignored: faceSwapData stays null and a later load downloads again.
		OssHelper.downloadAsync("Android/TortaLia/store/v9/face_swap.data", new OssHelper.DownloadCallback() {
			@Override public void onSuccess(byte[] data) {
				synchronized (lock) {
					faceSwapData = data;
				}
			}
			
			@Override public void onException(Exception e) {
			}
			
			@Override public void onStatusError(int status) {
			}
		});
	}
	
	
	public void load(Listener listener) {
		this.listener = listener;
		// Cached bytes skip the network but are still decoded and parsed, on a separate thread.
		if (faceSwapData != null) {
			new Thread(new DataLoadRunnable(this)).start();
		} else {
			OssHelper.downloadAsync("Android/TortaLia/store/v9/face_swap.data", this);
		}
	}
	
	/**
	 * Receives raw bytes from either the download or the cache, and decodes and parses them anew
	 * on each call.
	 */
	@Override public void onSuccess(byte[] bytes) {
		try {
			bytes = AppContext.decode(false, bytes);
			JSONObject json = new JSONObject(new String(bytes));
			json.optInt("use_max_count", 30);
			ArrayList<SwapVideoInfo> videoInfos = new ArrayList<SwapVideoInfo>();
			JSONArray videoArray = json.optJSONArray("video_info");
			
			for(int i = 0; i < videoArray.length(); ++i) {
				SwapVideoInfo info = new SwapVideoInfo(videoArray.optJSONObject(i));
				videoInfos.add(info);
			}
			
			// The listener is called on whatever thread invoked onSuccess, which for the cached
			// path is the thread started in load.
			if (listener != null) {
				listener.onLoaded(videoInfos);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			
			if (listener != null) {
				listener.onFailure();
			}
		}
	}
	
	@Override public void onException(Exception e) {
		if (listener != null) listener.onFailure();
	}
	
	
	@Override public void onStatusError(int i) {
		if (listener != null) listener.onFailure();
	}
	
	public interface Listener {
		void onLoaded(List<SwapVideoInfo> videoInfos);
		void onFailure();
	}
}
