/*
 * Runs on the thread SnapshotLauncher starts and hands off to SnapshotDelivery through the view's
 * handler.
 */
package app.recognizing.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView;

// Renders the share view into a bitmap off the UI thread and posts the result back through the view.
public final class SnapshotTask implements Runnable {
    public final RecognizingShareView view;
    public final RecognizingShareView.SnapshotCallback callback;

    @Override
    public final void run() {
        RecognizingShareView shareView = view;
        RecognizingShareView.SnapshotCallback callback = this.callback;
        // Width is the whole view's but height is only the realContainer child's, so anything
        // drawn lower is cut off; a 1080-wide view with a 1500-tall container gives 1080 by 1500
        // at 4 bytes per pixel, about 6.5 MB, and a zero size throws.
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.findViewById(R.id.realContainer).getHeight(), Bitmap.Config.ARGB_8888);
        shareView.draw(new Canvas(bitmap));
        // Stored before posting, so the field is set by the time delivery runs.
        shareView.bitmap = bitmap;
        shareView.handler.post(new SnapshotDelivery(shareView, callback, bitmap));
    }

    public SnapshotTask(RecognizingShareView shareView, RecognizingShareView.SnapshotCallback callback) {
        this.view = shareView;
        this.callback = callback;
    }
}
