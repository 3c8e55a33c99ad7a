/*
 * Clears the prompt view's input when tapped: it hides the clear button, empties the text and
 * reports an empty selection to the listener as onRandomInfoSelected("").
 */
package app.popup.create

import android.view.View
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView

internal class CreatePromptClearListener(private val promptView: CreatePromptView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        promptView.apply {
            binding.clearButton.visibility = View.INVISIBLE
            // With focus, only the text is emptied, and the hint and its colour are left as they
            // are.
            if (binding.promptInput.hasFocus()) {
                binding.promptInput.setText("")
            } else {
                // 未获得焦点时同时重置 hint 及其颜色
                binding.promptInput.setText("")
                binding.promptInput.hint = hint
                binding.promptInput.setHintTextColor(hintColor)
            }
            listener?.onRandomInfoSelected("")
        }
    }
}
