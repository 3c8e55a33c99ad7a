/*
 * Finishes FeedbackActivity when the bound view is clicked, which closes the feedback screen.
 */
package app.settings

import android.view.View
import com.tortalia.cartoon.editor.settings.FeedbackActivity

class FeedbackBackListener(private val activity: FeedbackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
