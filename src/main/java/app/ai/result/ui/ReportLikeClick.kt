/*
 * Selects report option index 0 and always enables submit, with no text needed for this choice.
 */
package app.ai.result.ui

import android.view.View
import com.tortalia.cartoon.editor.create.result.AiResultReportView

class ReportLikeClick(
    private val reportView: AiResultReportView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        reportView.selectOption(0)
        reportView.updateSubmitState(true)
    }
}
