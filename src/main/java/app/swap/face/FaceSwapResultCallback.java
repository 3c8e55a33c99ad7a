/*
 * Second stage of the chain that FaceDetectCallback starts. It holds the points from the first
 * pass and receives those found on the context's bitmap. The context must be a FaceDetectContext,
 * and its callback a SwapBitmapCallback. When both point sets exist, it calls FaceSwapNative.a
 * with the state's bitmap, the context bitmap and both sets, then posts the result to the UI
 * thread; otherwise it reports null.
 */
package app.swap.face;

import android.graphics.Bitmap;

import org.opencv.FaceSwapNative;

import swap.editor.SwapBitmapApplier;
import swap.editor.SwapBitmapCallback;

public final class FaceSwapResultCallback implements FaceDetector.PointsCallback {
	public final FaceDetector.SwapContext context;
	/**
	 * Holds the x coordinates from the first detection pass; swapIndices holds the matching y
	 * values.
	 */
	public final int[] faceIndices;
	public final int[] swapIndices;
	
	@Override public final void onPointsDetected(int[] swapPointsX, int[] swapPointsY) {
		FaceDetector.SwapContext context = this.context;
		int[] faceX = this.faceIndices;
		int[] faceY = this.swapIndices;
		FaceDetectContext ctx = (FaceDetectContext) context;
		FaceSwapState state = ctx.state;
		Bitmap srcBitmap = ctx.bitmap;
		FaceSwapState.Callback cb = ctx.callback;
		// Checking only the x arrays is enough, because detectFacePoints passes both arrays null
		// or both non-null.
		if (faceX != null && swapPointsX != null) {
			Bitmap res = FaceSwapNative.a(state.bitmap, srcBitmap, faceX, faceY, swapPointsX, swapPointsY);
			state.hasPoints = false;
			SwapBitmapCallback bitmapCallback = (SwapBitmapCallback) cb;
			bitmapCallback.activity.runOnUiThread(new SwapBitmapApplier(bitmapCallback, res));
		} else {
			state.hasPoints = false;
			((SwapBitmapCallback) cb).onBitmapReady(null);
		}

	}
	
	public FaceSwapResultCallback(FaceDetector.SwapContext context, int[] faceIndices, int[] swapIndices) {
		this.context = context;
		this.faceIndices = faceIndices;
		this.swapIndices = swapIndices;
	}
}
