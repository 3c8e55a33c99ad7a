/*
 * Binds the CameraX preview and photo-capture use cases to the activity's lifecycle for one lens
 * direction, then hands the resulting camera control and info back to the activity. It is run as a
 * Runnable, so the future's result is read inside run().
 */
package d.c.a.a.createhome

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.tortalia.cartoon.editor.home.TakePhotoActivity
import com.google.common.util.concurrent.ListenableFuture

class CameraBindRunnable(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val activity: TakePhotoActivity,
    private val lensFacing: Int
) : Runnable {

    override fun run() {
        try {
            // get() blocks until the provider future completes; if the future failed, the
            // exception goes to the catch below.
            val provider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            val captureBuilder = ImageCapture.Builder()
            // The capture use case is stored on the activity before binding, so if a later step
            // throws, the activity still holds it even though the camera is not bound.
            activity.imageCapture = captureBuilder.setFlashMode(0).build()
            val builder = CameraSelector.Builder()
            builder.requireLensFacing(lensFacing)
            val selector = builder.build()
            // All earlier use cases are unbound first, so running this again with another
            // lensFacing replaces the old camera instead of adding to it.
            provider.unbindAll()
            val camera = provider.bindToLifecycle(
                activity,
                selector, preview, activity.imageCapture
            )
            activity.cameraControl = camera.cameraControl
            activity.cameraInfo = camera.cameraInfo
            // The surface is attached only after a successful bind. If any step fails, the error
            // is only printed, and cameraControl and cameraInfo keep their earlier values.
            preview.setSurfaceProvider(activity.binding.cameraPreview.surfaceProvider)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
