/*
 * Handles a clear click by wiping the timer canvas, resetting the editor, then posting the
 * fragment's exit action to run afterwards.
 */
package app.edit.timer

import android.view.View
import app.util.thread.DebugUtils

class ClearClickListener constructor(private val fragment: TimerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.timerController.clearCanvas()
        fragment.resetEditor()
        DebugUtils.post(TimerFragment.ExitAction(fragment))
    }
}
