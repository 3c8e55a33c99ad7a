/*
 * Binds the camera once the provider future is available. It builds a preview and an auto-flash
 * image capture use case, stores the capture on the activity so later shots can use it, and binds
 * both to the activity's lifecycle on the default back camera. Any exception, including a failed
 * future, is only printed and leaves the camera unbound.
 */
package app.recognizing;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

public final class CameraBindTask implements Runnable {

    public final RecognizingCaptureActivity activity;
    public final ListenableFuture cameraFuture;

    public CameraBindTask(RecognizingCaptureActivity activity, ListenableFuture cameraFuture) {
        this.activity = activity;
        this.cameraFuture = cameraFuture;
    }

    @Override
    public final void run() {
        RecognizingCaptureActivity activity = this.activity;
        Future cameraFuture = this.cameraFuture;
        try {
            // get blocks until the provider is ready, and it throws if the future failed, which
            // lands in the catch below.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraFuture.get();

            Preview preview = new Preview.Builder().build();

            activity.imageCapture = new ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .build();

            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

            // Drops earlier bindings first, so a repeated run rebinds from scratch instead of
            // adding to use cases that are already bound.
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle(activity, cameraSelector, preview, activity.imageCapture);
            // The surface provider comes from the activity's preview view, so the preview output
            // appears on screen.
            preview.setSurfaceProvider(activity.previewView.getSurfaceProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
