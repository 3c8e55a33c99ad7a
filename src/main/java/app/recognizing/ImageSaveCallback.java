/*
 * Handles a finished photo save from CameraX. It takes the Uri that CameraX reports, uses the
 * output file's Uri when none is given, and opens the confirm screen with it. The output file
 * passed in should be the same file the capture was told to write, because its Uri is the one used
 * when CameraX returns none.
 */
package app.recognizing;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity;

import java.io.File;

public class ImageSaveCallback implements ImageCapture.OnImageSavedCallback {

    public final RecognizingCaptureActivity activity;
    public final File outputFile;

    public ImageSaveCallback(RecognizingCaptureActivity activity, File outputFile) {
        this.activity = activity;
        this.outputFile = outputFile;
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        // 优先使用 outputFileResults 返回的 Uri
        Uri savedUri = outputFileResults.getSavedUri();
        if (savedUri == null) {
            // 若系统未返回 Uri，使用 File 转 Uri
            savedUri = Uri.fromFile(outputFile);
        }

        if (savedUri != null) {
            String message = "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff0cUri: " + savedUri;
            // 保存成功后打开确认页面
            activity.openConfirmActivity(savedUri);
        }
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        String message = "\u62cd\u7167\u9519\u8bef\uff1a" + exception;
    }
}
