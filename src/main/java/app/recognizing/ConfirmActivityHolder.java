package app.recognizing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.ui.image.BitmapUtils;
import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity;

/**
 * Crop callback that carries the confirm activity; ShowResultTask finishes that activity.
 */
public class ConfirmActivityHolder implements BitmapUtils.CropCallback {

    public final RecognizingConfirmActivity activity;

    public ConfirmActivityHolder(RecognizingConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * The palm crop is ready: the result screen opens on the main thread.
     */
    @Override
    public void onCropped(Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new ShowResultTask(this, bitmap));
    }
}
