/*
 * Runs on the UI thread with a bitmap from SwapBitmapCallback. If the edit activity is not
 * destroyed and has a current item, it shows the bitmap, keeps it as the result, closes the
 * loading dialog and moves the current item to pending.
 */
package swap.editor;

import android.graphics.Bitmap;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;

public final class SwapBitmapApplier implements Runnable {
    public final SwapBitmapCallback owner;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        SwapBitmapCallback callback = this.owner;
        Bitmap bmp = this.bitmap;
        boolean skipped = SwapEditActivity.faceCheckSkipped;
        SwapEditActivity activity = callback.activity;
        // A later bitmap finds currentItem null, because applying one clears it, and is ignored.
        if (!activity.isDestroyed() && activity.currentItem != null) {
            activity.previewImage.setImageBitmap(bmp);
            activity.resultBitmap = bmp;
            activity.controller.getLoadingDialog().dismiss();
            activity.pendingItem = activity.currentItem;
            activity.currentItem = null;
        }

    }

    public SwapBitmapApplier(SwapBitmapCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
