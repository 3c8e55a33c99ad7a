/*
 * Runs the loader's onSuccess on its cached faceSwapData, so SwapDataLoader.load can parse cached
 * data away from the caller's thread.
 */
package app.swap.data;

public final class DataLoadRunnable implements Runnable {
	public final SwapDataLoader loader;
	
	@Override public final void run() {
		SwapDataLoader loader = this.loader;
		loader.onSuccess(loader.faceSwapData);
	}
	
	public DataLoadRunnable(SwapDataLoader loader) {
		this.loader = loader;
	}
}
