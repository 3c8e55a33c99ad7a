/*
 * Starts a share snapshot on a new background thread, so drawing the view into a bitmap does not
 * block the calling thread.
 */
package app.recognizing.widget;

import com.tortalia.cartoon.editor.recognizing.widget.RecognizingShareView;

import java.util.Objects;

public final class SnapshotLauncher implements Runnable {
    public final RecognizingShareView view;
    public final RecognizingShareView.SnapshotCallback callback;

    @Override
    public final void run() {
        RecognizingShareView shareView = view;
        RecognizingShareView.SnapshotCallback callback = this.callback;
        // A null view fails here, before any thread starts; a null callback is passed on
        // unchecked.
        Objects.requireNonNull(shareView);
        new Thread(new SnapshotTask(shareView, callback)).start();
    }

    public SnapshotLauncher(RecognizingShareView shareView, RecognizingShareView.SnapshotCallback callback) {
        this.view = shareView;
        this.callback = callback;
    }
}
