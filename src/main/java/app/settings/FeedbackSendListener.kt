/*
 * Validates the feedback text and hands it to a mail app through the system chooser. Empty input,
 * or input under 10 characters, shows a long toast and stops. Otherwise a send intent carries the
 * text plus the view model's device info. FeedbackActivity.ToggleCallback is told true once the
 * chooser starts, or false if building or starting it throws.
 */
package app.settings

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.settings.FeedbackActivity

class FeedbackSendListener(private val activity: FeedbackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Text that is only whitespace trims to empty and gets the first toast.
        val content = activity.getBinding2().feedbackIssueDescription.text
                .trim().toString()
        var allow = true
        if (content.isEmpty()) {
            Toast.makeText(
                    activity, R.string.plz_input_feedback,
                    Toast.LENGTH_LONG
            ).show()
            allow = false
        } else if (content.length < 10) {
            Toast.makeText(
                    activity, R.string.description,
                    Toast.LENGTH_LONG
            ).show()
            allow = false
        }
        if (allow) {
            // The view model must be set by now; the !! throws before the try if it is null.
            val viewModel = activity.getViewModel()!!
            val callback = FeedbackActivity.ToggleCallback(activity)
            try {
                val subject = activity.getString(2131755325) + "_v_5.0_vc_46"
                val intent = Intent(Intent.ACTION_SEND)
                val body = content + "\n\n\n\n" + viewModel.deviceInfo
                intent.type = "plain/text"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, body)
                activity.startActivity(Intent.createChooser(intent, "mail test"))
                callback.invoke(true)
            } catch (e: Exception) {
                callback.invoke(false)
            }
        }
    }
}
