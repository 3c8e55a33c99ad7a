/*
 * Runs on every layout pass while the AI create fragment is not hidden. Whenever the keyboard is
 * judged closed, it commits the prompt: the input loses focus, hint text counts as empty, the icon
 * shows only for a non-empty prompt, and the listener receives the text.
 */
package d.c.a.a.createhome

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardLayoutListener(val fragment: AiCreateFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!fragment.isHidden) {
            val r = Rect()
            fragment.binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = fragment.binding.root.rootView.height
            // This is the height hidden below the visible frame. With a 2400 px root and a frame
            // bottom of 2100, it is 300, which is under the 360 limit of 15%, so the keyboard
            // counts as closed.
            val keypadHeight = screenHeight - r.bottom
            // Keyboard closed: commit the prompt text
            if (keypadHeight <= screenHeight * 0.15) {
                val promptView = fragment.binding.scrollContent.promptView
                promptView.binding.promptInput.clearFocus()
                var prompt = promptView.binding.promptInput.text.toString()
                if (prompt == promptView.hint) {
                    prompt = ""
                }
                promptView.binding.iconImage.visibility = if (prompt.isEmpty()) View.INVISIBLE else View.VISIBLE
                promptView.listener?.onRandomInfoSelected(prompt)
            }
        }
    }
}
