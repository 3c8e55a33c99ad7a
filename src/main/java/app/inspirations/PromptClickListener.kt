/*
 * Handles a tap on the prompt action of an inspirations preview. It first reports an analytics
 * event carrying the subscription status and the shown source's lock key as location. A locked
 * source then opens the subscription screen. Any other source is passed to the preview's listener
 * to be used.
 */
package app.inspirations

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.banner.VipManager
import app.subscribe.model.EditType
import app.ui.like.ReviewConfig
import app.util.ActivityStack
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.inspirations.InspirationsPreviewView

class PromptClickListener(val view: InspirationsPreviewView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = view.model
        // With no model the location is empty, and the else branch still calls onUse with null.
        val lockKey = model?.getLockKey() ?: ""
        val builder = StringBuilders.newClientFor(
            TrackManager.getInstance(),
            AnalyticsEvent.AiCreatePromptPopClick
        )
        builder.eventClass = ReviewConfig.subscriptionStatus()
        builder.location = lockKey
        builder.report()

        if (model?.isLocked == true) {
            val topActivity = ActivityStack.topActivity
            // With no activity on top, a locked tap does nothing beyond the report.
            if (topActivity != null) {
                VipManager.startSubscribeActivity(
                    topActivity,
                    if (model?.isText2Img == true) EditType.T2iPrompt else EditType.I2iPrompt
                )
            }
        } else {
            view.listener?.onUse(model)
        }
    }
}
