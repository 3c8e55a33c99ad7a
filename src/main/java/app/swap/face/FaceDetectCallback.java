/*
 * First stage of a two-pass detection. The points it receives are kept, and the detector is run
 * again on sourceBitmap. Both point sets then reach a FaceSwapResultCallback built around the
 * SwapContext, which must be a FaceDetectContext.
 */
package app.swap.face;

import android.graphics.Bitmap;

public final class FaceDetectCallback implements FaceDetector.PointsCallback {
	public final FaceDetector detector;
	public final Bitmap sourceBitmap;
	public final FaceDetector.SwapContext callback;
	
	@Override public final void onPointsDetected(int[] swapPointsX, int[] swapPointsY) {
		FaceDetector detector = this.detector;
		Bitmap bitmap = this.sourceBitmap;
		FaceDetector.SwapContext callback = this.callback;
		detector.detectFacePoints(bitmap, new FaceSwapResultCallback(callback, swapPointsX, swapPointsY));
	}
	
	public FaceDetectCallback(FaceDetector detector, Bitmap sourceBitmap, FaceDetector.SwapContext callback) {
		this.detector = detector;
		this.sourceBitmap = sourceBitmap;
		this.callback = callback;
	}
}
