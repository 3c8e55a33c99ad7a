/*
 * Starts face detection on its bitmap during construction. FacePointsCallback later fills pointsX,
 * pointsY and processing, and the swap callbacks reset hasPoints.
 */
package app.swap.face;

import android.graphics.Bitmap;

public class FaceSwapState {
	
	public Bitmap bitmap;
	
	public int[] pointsX;
	public boolean processing;
	
	public int[] pointsY;
	public boolean hasPoints;
	
	public FaceSwapState(Bitmap bitmap) {
		this.bitmap = bitmap;
		hasPoints = false;
		FaceDetector.getInstance().detectFacePoints(bitmap, new FacePointsCallback(this));
	}
	
	
	public interface Callback {
	
	}
}
