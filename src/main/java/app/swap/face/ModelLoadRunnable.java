/*
 * Warms up the detector's shared model on a background thread. Unless the model reports finished,
 * it clears the model's listener and runs it here. It then marks the detector ready, which stops
 * detectFacePoints from building a fresh task.
 */
package app.swap.face;

import face.landmark.DecodeModel;
import face.task.FaceDetectTask;

public final class ModelLoadRunnable implements Runnable {
	public final FaceDetector detector;
	
	@Override public final void run() {
		FaceDetector detector = this.detector;
		FaceDetectTask model = detector.model;
		if (!model.detector.isFinished()) {
			DecodeModel decodeModel = model.detector;
			decodeModel.listener = null;
			decodeModel.run();
		}
		
		// ready is set even when the model was already finished and nothing ran.
		detector.ready = true;
	}
	
	public ModelLoadRunnable(FaceDetector detector) {
		this.detector = detector;
	}
}
