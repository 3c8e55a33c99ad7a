/*
 * Nine anchor points that ScaleMatrixHelper uses as the fixed point of a scale.
 */
package app.swap.ui;

public enum PivotPoint {
	LEFT_TOP,
	LEFT_CENTER,
	LEFT_BOTTOM,
	CENTER_TOP,
	CENTER,
	CENTER_BOTTOM,
	RIGHT_TOP,
	RIGHT_CENTER,
	RIGHT_BOTTOM;
}
