/*
 * Finds face landmarks in a bitmap and reports a fixed subset of them as integer x and y arrays. A
 * single lazily created instance builds a detection task at construction and warms its model on a
 * background thread through ModelLoadRunnable, which sets ready. Each detectFacePoints call stores
 * the bitmap, callback and landmark type on the task and runs it on a new thread. The result is
 * cut down to the points in keyPointIndices and clamped to the bitmap bounds; on any failure both
 * arrays are null.
 */
package app.swap.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import face.sdk.ArtSdk;
import face.model.FaceResult;
import face.task.FaceDetectTask;
import face.task.FaceLandmarkType;
import face.task.ResultCallback;

import java.util.List;

public class FaceDetector {
	public static FaceDetector instance;
	
	/**
	 * Indices into the 106-point landmark list. There are 68 entries, so both output arrays have
	 * length 68, in the same order as listed here.
	 */
	public static int[] keyPointIndices = new int[]{
			0,
					2,
					4,
					6,
					8,
					10,
					12,
					14,
					16,
					18,
					20,
					22,
					24,
					26,
					28,
					30,
					32,
					33,
					34,
					35,
					36,
					37,
					38,
					39,
					40,
					41,
					42,
					43,
					44,
					45,
					46,
					47,
					48,
			49,
					50,
					51,
					52,
					53,
					54,
					55,
					56,
					57,
					58,
					59,
					60,
					61,
					62,
					63,
					84,
					85,
					86,
					87,
					88,
					89,
					90,
					91,
					92,
					93,
					94,
					95,
					96,
					97,
					98,
					99,
					100,
					101,
					102,
					103};
	
	public FaceDetectTask model;
	
	/**
	 * Set by ModelLoadRunnable once the shared task's model has run.
	 */
	public boolean ready;
	
	/**
	 * The first call builds the detector, and with it starts the model load.
	 */
	public static FaceDetector getInstance() {
		if (instance == null) {
			instance = new FaceDetector();
		}
		
		return instance;
	}
	
	public FaceDetector() {
		model = ArtSdk.instance.createDetector("Face/face_check.model");
		(new Thread(new ModelLoadRunnable(this))).start();
	}

	
	public interface SwapContext {
	}
	
	public interface PointsCallback {
		void onPointsDetected(int[] pointsX, int[] pointsY);
	}
	
	
	public void detectFacePoints(Bitmap bitmap, final PointsCallback callback) {
		FaceDetectTask model = this.model;
		
		// Until the shared model has been loaded, a fresh detector is used
		if (!ready) {
			model = ArtSdk.instance.createDetector("Face/face_check.model");
		}
		
		
		ResultCallback resultCallback = new ResultCallback() {
			public void onResult(List<FaceResult> results) {
				try {
					// Only the first face is used. An empty result list throws here and falls into
					// the catch, so finding no face yields null arrays.
					FaceResult face = (FaceResult) results.get(0);
					List<PointF> points = face.points;
					int[] xs = new int[keyPointIndices.length];
					int[] ys = new int[keyPointIndices.length];
					
					for(int i = 0; i < keyPointIndices.length; ++i) {
						PointF point = (PointF) points.get(keyPointIndices[i]);
						// Coordinates are truncated toward zero, then clamped to [0, width]. For
						// example, x = -3.7 becomes 0, and 1085.2 in a 1080-wide bitmap becomes
						// 1080.
						xs[i] = Math.min(Math.max((int) point.x, 0), bitmap.getWidth());
						ys[i] = Math.min(Math.max((int) point.y, 0), bitmap.getHeight());
					}
					
					callback.onPointsDetected(xs, ys);
				} catch (Exception e) {
					e.printStackTrace();
					// Both arrays are null together, which is how every callback in this package
					// tells failure apart.
					callback.onPointsDetected((int[]) null, (int[]) null);
				}
				
			}
		};
		FaceLandmarkType landmarkType = FaceLandmarkType.POINT_106;
		// The task reads its inputs from these fields, so they have to be set before the thread
		// starts.
		model.callback = resultCallback;
		model.bitmap = bitmap;
		model.type = landmarkType;
		
		(new Thread(model)).start();
	}
}
