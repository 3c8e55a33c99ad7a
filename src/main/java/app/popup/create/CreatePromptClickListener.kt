/*
 * Forwards a tap to the prompt view's listener as onClearClick; nothing happens when that listener
 * is null.
 */
package app.popup.create

import android.view.View
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView

internal class CreatePromptClickListener(private val promptView: CreatePromptView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        promptView.apply {
            listener?.onClearClick()
        }
    }
}
