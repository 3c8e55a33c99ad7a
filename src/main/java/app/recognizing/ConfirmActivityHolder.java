package app.recognizing;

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
}
