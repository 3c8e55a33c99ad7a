/*
 * Dismisses the tips dialog. If a listener was given, it then clears the activity's capture flag
 * and asks for camera permissions.
 */
package app.recognizing

import android.view.View

class DialogButtonClickListener(
  private val dialog: RecognizingTipsDialog,
  private val listener: RecognizingTipsDialog.OnTipsDismissListener?,
) : View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dismiss()
    if (listener != null) {
      // The listener must be an ActivityCallback, or the cast throws.
      val activity = (listener as ActivityCallback).activity
      // The flag is cleared before the permission request starts.
      activity.captureRequested = false
      activity.requestPermissionsCompat(activity.cameraPermissions)
    }
  }
}
