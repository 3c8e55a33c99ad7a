/*
 * Stores the points found for a FaceSwapState's own bitmap in that state, setting processing true
 * only when both arrays arrived.
 */
package app.swap.face;

public final class FacePointsCallback implements FaceDetector.PointsCallback {
	public final FaceSwapState state;
	
	@Override public final void onPointsDetected(int[] pointsX, int[] pointsY) {
		FaceSwapState state = this.state;
		if (pointsX != null && pointsY != null) {
			state.processing = true;
		} else {
			state.processing = false;
		}

		// Null arrays are stored as well, which clears any earlier points.
		state.pointsX = pointsX;
		state.pointsY = pointsY;
	}
	
	public FacePointsCallback(FaceSwapState state) {
		this.state = state;
	}
}
