/*
 * Dismisses the inspirations preview on click by forwarding to the preview view's listener, if one
 * is set.
 */
package app.inspirations

import android.view.View
import com.tortalia.cartoon.editor.inspirations.InspirationsPreviewView

class InspirationsPreviewClickListener(val view: InspirationsPreviewView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.listener?.onDismiss()
    }
}
