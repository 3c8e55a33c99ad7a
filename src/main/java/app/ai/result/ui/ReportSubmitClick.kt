/*
 * Passes the selected index and the selected item's content to the listener, or an empty string
 * when nothing is selected. It does this only while the submit button is enabled.
 */
package app.ai.result.ui

import android.view.View
import com.tortalia.cartoon.editor.create.result.AiResultReportView

class ReportSubmitClick(
    private val reportView: AiResultReportView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!reportView.binding.submitButton.isEnabled) return

        reportView.listener?.onReportSubmit(
            reportView.selectedIndex,
            reportView.selectedItem?.content ?: ""
        )
    }
}
