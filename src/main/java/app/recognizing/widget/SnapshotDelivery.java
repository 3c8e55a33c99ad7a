/*
 * Last step of a share snapshot, posted to the view's handler once the bitmap is drawn: it hides
 * the share view and passes the bitmap to the callback to save.
 */
package app.recognizing.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView;


public final class SnapshotDelivery implements Runnable {
    public final RecognizingShareView view;
    public final RecognizingShareView.SnapshotCallback callback;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        RecognizingShareView shareView = view;
        RecognizingShareView.SnapshotCallback shareCallback = this.callback;
        Bitmap dakaBitmap = this.bitmap;
        // The view is hidden first.
        shareView.setVisibility(View.INVISIBLE);
        // This is the same bitmap SnapshotTask also stored in the view's bitmap field, so the
        // callback and the view hold one instance.
        shareCallback.saveBitmap(dakaBitmap);
    }

    public SnapshotDelivery(RecognizingShareView shareView, RecognizingShareView.SnapshotCallback shareCallback, Bitmap dakaBitmap) {
        this.view = shareView;
        this.callback = shareCallback;
        this.bitmap = dakaBitmap;
    }
}
