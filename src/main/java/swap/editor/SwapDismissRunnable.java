/*
 * Carries a list from the edit activity's DataListener. It passes the list and the static
 * sourceIndex to the recycler's selectVideo, and closes the progress dialog only when that call
 * returns true. Any exception is printed and leaves the dialog open.
 */
package swap.editor;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;

import java.util.List;
import java.util.Objects;

public final class SwapDismissRunnable implements Runnable {
    public final SwapEditActivity.DataListener holder;
    public final List images;

    @Override
    public final void run() {
        SwapEditActivity.DataListener listener = this.holder;
        List vids = this.images;
        Objects.requireNonNull(listener);

        try {
            if (listener.activity.recycleView.selectVideo(vids, SwapEditActivity.sourceIndex)) {
                listener.activity.controller.getProgressDialog().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public SwapDismissRunnable(SwapEditActivity.DataListener holder, List images) {
        this.holder = holder;
        this.images = images;
    }
}
