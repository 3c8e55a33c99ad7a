/*
 * Clears the lookup canvas, hides the filter panel, then posts a return-to-edit action through
 * DebugUtils.
 */
package app.editor.filter.lookup

import android.view.View
import app.util.thread.DebugUtils

class ClearClickListener(private val owner: LookupFilterFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.lookupManager.clearCanvas()
        owner.hideFilterPanel()
        DebugUtils.post(LookupFilterFragment.ReturnToEditAction(owner))
    }
}
