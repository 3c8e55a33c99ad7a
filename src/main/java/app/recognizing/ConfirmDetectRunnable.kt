package app.recognizing

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import app.ui.image.CaptureViewTask
import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity
import app.util.thread.DebugUtils
import app.util.thread.Priority

class ConfirmDetectRunnable(
  private val activity: RecognizingConfirmActivity
) : Runnable {
  override fun run() {
    activity.apply {
      val engine = recognizer.engine
      // start the detector first if it is not running yet
      if (!engine.detector.isRunning()) {
        val starting = engine.detector
        starting.callback = null
        starting.run()
      }
      // Read again because starting may have changed the detector.
      val detector = engine.detector
      detector.detectModel.detect(bitmap)
      val result = detector.detectModel.result
      val faces = result.values()
      // Succeeds only with exactly two values and the first smaller than the second; null or any
      // other count fails.
      if (faces != null && faces.size == 2 && faces[0] < faces[1]) {
        val displayRect = Rect(0, 0, previewImage.width, previewImage.height)
        val callback = ConfirmActivityHolder(this@apply)
        val captureTask = CaptureViewTask(true, displayRect, previewImage, callback)
        // The capture runs through DebugUtils at default priority, not on this thread.
        DebugUtils.execute(Priority.DEFAULT, captureTask)
      } else {
        // On failure the failure task runs on the main thread after 1000 ms.
        Handler(Looper.getMainLooper()).postDelayed(ConfirmFailureTask(this@apply), 1000)
      }
    }
  }
}
