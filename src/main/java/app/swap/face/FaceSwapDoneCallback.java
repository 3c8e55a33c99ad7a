/*
 * Finishes a swap once points for sourceBitmap arrive, pairing them with the points
 * FacePointsCallback already stored in the state. With points, it calls FaceSwapNative.a on the
 * state's bitmap and sourceBitmap and posts the result to the UI thread through SwapBitmapApplier.
 * Without points, it reports a null bitmap. The callback must be a SwapBitmapCallback, or the
 * casts throw.
 */
package app.swap.face;

import android.graphics.Bitmap;

import org.opencv.FaceSwapNative;

import swap.editor.SwapBitmapApplier;
import swap.editor.SwapBitmapCallback;

public final class FaceSwapDoneCallback implements FaceDetector.PointsCallback {
	public final FaceSwapState state;
	public final Bitmap sourceBitmap;
	public final FaceSwapState.Callback callback;
	
	@Override public final void onPointsDetected(int[] pointsX, int[] pointsY) {
		FaceSwapState state = this.state;
		Bitmap srcBitmap = this.sourceBitmap;
		FaceSwapState.Callback cb = this.callback;
		Bitmap res;
		if (pointsX != null && pointsY != null) {
			res = FaceSwapNative.a(state.bitmap, srcBitmap, state.pointsX, state.pointsY, pointsX, pointsY);
			state.hasPoints = false;
			SwapBitmapCallback bitmapCallback = (SwapBitmapCallback) cb;
			bitmapCallback.activity.runOnUiThread(new SwapBitmapApplier(bitmapCallback, res));
		} else {
			// The failure path calls onBitmapReady directly on the delivering thread instead of
			// posting to the UI thread.
			state.hasPoints = false;
			((SwapBitmapCallback) cb).onBitmapReady(null);
		}

	}
	
	public FaceSwapDoneCallback(FaceSwapState state, Bitmap sourceBitmap, FaceSwapState.Callback callback) {
		this.state = state;
		this.sourceBitmap = sourceBitmap;
		this.callback = callback;
	}
}
