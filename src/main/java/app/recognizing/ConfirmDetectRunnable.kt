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
      val engine = recognizeRequest.recognizer
      // load the detector models first if they are not loaded yet
      if (!engine.session.isFinished()) {
        val starting = engine.session
        starting.listener = null
        starting.run()
      }
      // Read again because starting may have changed the detector.
      val detector = engine.session
      detector.detectModel.run(bitmap)
      val result = detector.detectModel.outputBuffer
      val faces = result.floatArray
      // Succeeds only with exactly two values and the first smaller than the second; null or any
      // other count fails.
      if (faces != null && faces.size == 2 && faces[0] < faces[1]) {
        // The preview's size is read once it is laid out: the detection may end before that.
        previewImage.post {
          val displayRect = Rect(0, 0, previewImage.width, previewImage.height)
          val callback = ConfirmActivityHolder(this@apply)
          val captureTask = CaptureViewTask(true, displayRect, previewImage, callback)
          // The capture runs through DebugUtils at default priority, not on this thread.
          DebugUtils.execute(Priority.DEFAULT, captureTask)
        }
      } else {
        // On failure the failure task runs on the main thread after 1000 ms.
        Handler(Looper.getMainLooper()).postDelayed(ConfirmFailureTask(this@apply), 1000)
      }
    }
  }
}
