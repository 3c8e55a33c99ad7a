/*
 * Reports a LimitPopClick event with location params plus "_cancel", then dismisses the limit
 * dialog. statsObj and params come from LimitPopDialog, so all three of its buttons report the
 * same value.
 */
package app.popup.create

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ui.like.ReviewConfig
import app.util2.StringBuilders

internal class LimitCancelClickListener(
    private val statsObj: String,
    private val params: String,
    private val dialog: LimitPopDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        StringBuilders.newClientFor(
            TrackManager.getInstance(),
            AnalyticsEvent.LimitPopClick
        ).setExtra(ReviewConfig.statsExtra()).setValue(statsObj).setLocation(params + "_cancel").report()
        dialog.dismiss()
    }
}
