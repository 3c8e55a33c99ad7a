/*
 * Reports a LimitPopClick event located at params plus "_wait", for example "miniquota_wait", with
 * statsObj as the value, then dismisses the dialog without starting a purchase.
 */
package app.popup.create

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.ui.like.ReviewConfig
import app.util2.StringBuilders

class LimitWaitClickListener(
    private val statsObj: String,
    private val params: String,
    private val dialog: LimitPopDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        StringBuilders.newClientFor(
            TrackManager.getInstance(),
            AnalyticsEvent.LimitPopClick
        ).setExtra(ReviewConfig.statsExtra()).setValue(statsObj).setLocation(params + "_wait").report()
        dialog.dismiss()
    }
}
