/*
 * Shows a long toast for the feedback submission result; on success it also finishes the feedback
 * activity, and on failure the activity stays open.
 */
package app.settings

import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.settings.FeedbackActivity

class FeedbackResultAction(private val result: Boolean, private val activity: FeedbackActivity) : () -> Unit {
    override fun invoke() {
        if (result) {
            Toast.makeText(activity, R.string.submit_succees, Toast.LENGTH_LONG).show()
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.submit_failed, Toast.LENGTH_LONG).show()
        }
    }

}
