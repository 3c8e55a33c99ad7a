/*
 * Opens the result screen with a cropped bitmap and then closes the confirm screen. The bitmap is
 * passed through a static field on the result activity, not through the intent, so it is set
 * before startActivity. Finishing afterwards removes the confirm screen from the back stack.
 */
package app.recognizing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity;

public final class ShowResultTask implements Runnable {

    public final ConfirmActivityHolder holder;
    public final Bitmap bitmap;

    public ShowResultTask(ConfirmActivityHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ConfirmActivityHolder holder = this.holder;
        Bitmap bitmap = this.bitmap;
        Activity activity = holder.activity;

        RecognizingResultActivity.sourceBitmap = bitmap;

        Intent intent = new Intent(activity, RecognizingResultActivity.class);
        activity.startActivity(intent);
        holder.activity.finish();
    }
}
