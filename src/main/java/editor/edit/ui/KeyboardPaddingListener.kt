package editor.edit.ui

import com.tortalia.cartoon.editor.edit.EditActivity
import app.serverclock.ActivityHelper

class KeyboardPaddingListener(val activity: EditActivity, val topPadding: Int) : ActivityHelper.InsetListener {

    /**
     * Top padding never changes. Bottom padding follows the inset while shown and goes back to
     * zero when hidden.
     */
    override fun onInsetChanged(shown: Boolean, inset: Int) {
        val frameLayout = activity.binding.rightPanel
        if (!shown) {
            frameLayout.setPadding(0, topPadding, 0, 0)
        } else {
            frameLayout.setPadding(0, topPadding, 0, inset)
        }
    }
}
