package swap.editor;

import android.graphics.Bitmap;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;
import com.tortalia.cartoon.swap.editor.image.ImageProcessor;

public class SwapBitmapCallback implements ImageProcessor.Callback {
    public final SwapEditActivity activity;

    public void onBitmapReady(Bitmap bitmap) {
        this.activity.runOnUiThread(new SwapBitmapApplier(this, null));
    }

    public SwapBitmapCallback(SwapEditActivity activity) {
        this.activity = activity;
    }
}
