/*
 * Reacts to the outcome passed in as a Boolean. On success, it hides the owner's sub view, saves
 * the result image and marks the review as done. On failure, it opens the app's store page.
 */
package app.palm.unlock

import android.content.Intent
import android.net.Uri
import app.review.ReviewManager
import com.tortalia.cartoon.editor.recognizing.RecognizingResultActivity

class ResultRatingCallback(
  private val owner: UnlockController,
) : (Boolean) -> Unit {
  override fun invoke(succeeded: Boolean) {
    if (succeeded) {
      // A success that arrives less than 1000 ms after owner.lastTime does nothing at all.
      if (System.currentTimeMillis() - owner.lastTime >= 1000L) {
        owner.hideSubView()
        // The listener must be a RecognizingResultActivity, or the cast throws.
        owner.listener?.let { (it as RecognizingResultActivity).saveResultImage() }
        ReviewManager.instance.markReviewed()
      }
    } else {
      val activity = owner.activity
      fun goThroughGooglePlay() {
        val packageName = activity.packageName
        val intent = Intent(Intent.ACTION_VIEW).apply {
          data = Uri.parse("market://details?id=$packageName")
        }
        if (intent.resolveActivity(activity.packageManager) != null) {
          activity.startActivityForResult(intent, 274)
        } else {
          // This runs only when no app handles the market link. If the web address also resolves
          // to nothing, no activity is started.
          intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
          if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, 274)
          }
        }
      }
      goThroughGooglePlay()
    }
  }
}
