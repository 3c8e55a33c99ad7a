/*
 * Applies a prepared Matrix to a VideoPlayView through setTransform, wrapped as a Runnable so the
 * call can be posted to a handler.
 */
package app.swap.ui;

import android.graphics.Matrix;

import com.tortalia.cartoon.editor.widget.VideoPlayView;

public class SetTransformRunnable implements Runnable {
	
	public final VideoPlayView view;
	public final Matrix matrix;
	
	@Override public void run() {
		view.setTransform(matrix);
	}
	
	public SetTransformRunnable(VideoPlayView view, Matrix matrix) {
		super();
		this.view = view;
		this.matrix = matrix;
	}
}
