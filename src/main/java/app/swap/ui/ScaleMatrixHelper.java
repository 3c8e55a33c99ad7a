/*
 * Builds android Matrix scale transforms from sourceSize toward targetSize around a chosen
 * PivotPoint, whose coordinates come from sourceSize. coverMatrix and fitMatrix return per-axis
 * factors that give both axes the same overall ratio to targetSize. inverseFitMatrix scales each
 * axis straight to targetSize.
 */
package app.swap.ui;

import android.graphics.Matrix;
import android.util.Size;

public class ScaleMatrixHelper {
	
	public Size sourceSize;
	
	public Size targetSize;
	
	

	/**
	 * Uses the larger ratio. Source 1080x1920 and target 720x720 give ratios 1.5 and 2.667, so the
	 * factors are 1.778 on x and 1 on y; the axis with the larger ratio stays unscaled.
	 */
	public final Matrix coverMatrix(PivotPoint pivot) {
		// A zero target dimension gives Infinity or NaN factors rather than an exception.
		float widthRatio = (float)this.sourceSize.getWidth() / (float)this.targetSize.getWidth();
		float heightRatio = (float)this.sourceSize.getHeight() / (float)this.targetSize.getHeight();
		float scale = Math.max(widthRatio, heightRatio);
		return this.pivotMatrix(scale / widthRatio, scale / heightRatio, pivot);
	}
	
	/**
	 * Uses the smaller ratio. For the same 1080x1920 and 720x720, the factors are 1 on x and
	 * 0.5625 on y.
	 */
	public final Matrix fitMatrix(PivotPoint pivot) {
		float widthRatio = (float)this.sourceSize.getWidth() / (float)this.targetSize.getWidth();
		float heightRatio = (float)this.sourceSize.getHeight() / (float)this.targetSize.getHeight();
		float scale = Math.min(widthRatio, heightRatio);
		return this.pivotMatrix(scale / widthRatio, scale / heightRatio, pivot);
	}
	
	/**
	 * Factors are target over source on each axis, for example 0.667 and 0.375 for 1080x1920 to
	 * 720x720, so the aspect ratio is not kept.
	 */
	public final Matrix inverseFitMatrix(PivotPoint pivot) {
		float scaleX = (float)this.targetSize.getWidth() / (float)this.sourceSize.getWidth();
		float scaleY = (float)this.targetSize.getHeight() / (float)this.sourceSize.getHeight();
		return this.pivotMatrix(scaleX, scaleY, pivot);
	}
	
	public final Matrix scaleMatrix(float scaleX, float scaleY, float pivotX, float pivotY) {
		Matrix matrix = new Matrix();
		matrix.setScale(scaleX, scaleY, pivotX, pivotY);
		return matrix;
	}
	
	/**
	 * Pivot coordinates come from sourceSize; for example, CENTER on 1080x1920 scales about (540,
	 * 960). A null pivot throws NullPointerException at the switch.
	 */
	public final Matrix pivotMatrix(float scaleX, float scaleY, PivotPoint pivot) {
		switch (pivot) {
			case LEFT_TOP:
				return this.scaleMatrix(scaleX, scaleY, 0.0F, 0.0F);
			case LEFT_CENTER:
				return this.scaleMatrix(scaleX, scaleY, 0.0F, (float) this.sourceSize.getHeight() / 2.0F);
			case LEFT_BOTTOM:
				return this.scaleMatrix(scaleX, scaleY, 0.0F, (float) this.sourceSize.getHeight());
			case CENTER_TOP:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth() / 2.0F, 0.0F);
			case CENTER:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth() / 2.0F, (float) this.sourceSize.getHeight() / 2.0F);
			case CENTER_BOTTOM:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth() / 2.0F, (float) this.sourceSize.getHeight());
			case RIGHT_TOP:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), 0.0F);
			case RIGHT_CENTER:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight() / 2.0F);
			case RIGHT_BOTTOM:
				return this.scaleMatrix(scaleX, scaleY, (float) this.sourceSize.getWidth(), (float) this.sourceSize.getHeight());
			default:
				throw new IllegalArgumentException("Illegal PivotPoint");
		}
	}
	
	public ScaleMatrixHelper(Size sourceSize, Size targetSize) {
		this.sourceSize = sourceSize;
		this.targetSize = targetSize;
	}
}
