/*
 * Tells the report view's listener to dismiss; nothing happens when no listener is set.
 */
package app.ai.result.ui

import android.view.View
import com.tortalia.cartoon.editor.create.result.AiResultReportView

class ReportCancelClick(
    private val reportView: AiResultReportView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        reportView.listener?.onDismiss()
    }
}
