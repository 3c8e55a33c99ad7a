/*
 * Sends face-swap bitmaps to the edit activity by posting a SwapBitmapApplier, so the view changes
 * run on the UI thread whichever thread calls onBitmapReady.
 */
package swap.editor;

import android.graphics.Bitmap;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;
import app.swap.face.FaceSwapState;

public class SwapBitmapCallback implements FaceSwapState.Callback {
    public final SwapEditActivity activity;

    public void onBitmapReady(Bitmap bitmap) {
        this.activity.runOnUiThread(new SwapBitmapApplier(this, bitmap));
    }

    public SwapBitmapCallback(SwapEditActivity activity) {
        this.activity = activity;
    }
}
