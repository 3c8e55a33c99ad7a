/*
 * Handles the answer from a rating prompt. True unlocks the current item and records the review;
 * false sends the user to the store page for this app's package.
 */
package app.swap.ui

import android.content.Intent
import android.net.Uri
import app.review.ReviewManager
import com.tortalia.cartoon.editor.swap.SwapEditActivity

class RatingPromptCallback(val owner: SwapEditController) : Function1<Boolean, Unit> {
    override fun invoke(rated: Boolean) {
        val controller = owner
        if (rated) {
            // A true answer that arrives within 1000 ms of controller.lastShownTime is ignored;
            // for example, at 600 ms after showing, nothing happens.
            if (System.currentTimeMillis() - controller.lastShownTime >= 1000L) {
                controller.hideBlurView()
                val listener = controller.listener
                if (listener != null) {
                    (listener as SwapEditActivity).markCurrentUnlocked()
                }
                ReviewManager.instance.markReviewed()
            }
        } else {
            val activity = controller.activity
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("market://details?id=" + activity.packageName)
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(intent, 274)
            } else {
                // Falls back to the web store link when no app handles the market scheme. If
                // neither link resolves, nothing opens.
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivityForResult(intent, 274)
                }
            }
        }
    }
}
