/*
 * Pads the result content below the status bar and above the bottom inset while the inset is
 * visible; when it is hidden, the bottom padding drops to zero.
 */
package app.ai.result.ui

import com.tortalia.cartoon.editor.create.result.AiResultActivity
import app.common.AppContext
import app.serverclock.ActivityHelper

class ResultInsetListener(
    private val resultActivity: AiResultActivity
) : ActivityHelper.InsetListener {

    override fun onInsetChanged(
        visible: Boolean,
        insetBottom: Int
    ) {
        resultActivity.binding.contentLayout.setPadding(
            0,
            AppContext.getStatusBarHeight(resultActivity),
            0,
            if (visible) insetBottom else 0
        )
    }
}
