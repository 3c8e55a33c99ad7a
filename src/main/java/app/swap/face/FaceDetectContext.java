/*
 * Carries the FaceSwapState, bitmap and result callback that FaceSwapResultCallback unpacks after
 * the second detection pass; it has no behaviour of its own.
 */
package app.swap.face;

import android.graphics.Bitmap;

public final class FaceDetectContext implements FaceDetector.SwapContext {
	public final FaceSwapState state;
	public final Bitmap bitmap;
	public final FaceSwapState.Callback callback;
	
	public FaceDetectContext(FaceSwapState state, Bitmap bitmap, FaceSwapState.Callback callback) {
		this.state = state;
		this.bitmap = bitmap;
		this.callback = callback;
	}
}
