/*
 * Selects report option index 3 and enables submit only when the other item's content is
 * non-empty; empty text disables submit.
 */
package app.ai.result.ui

import android.view.View
import com.tortalia.cartoon.editor.create.result.AiResultReportView

class ReportOtherClick(
    private val reportView: AiResultReportView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        reportView.selectOption(3)
        reportView.updateSubmitState(
            reportView.binding.otherItem.content.isNotEmpty()
        )
    }
}
