/*
 * Forwards a click on a list row to the adapter's item listener unless that row is already
 * selected. The check runs inside the posted task, so it reads the selection as it is when the
 * task runs.
 */
package app.edit.timer

import android.view.View
import app.util.thread.DebugUtils

class PositionClickListener constructor(
    private val adapter: TimerAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        DebugUtils.post {
            if (position != adapter.selectedPosition) {
                adapter.itemClickListener?.onItemClick(adapter.items[position], position)
            }
        }
    }
}
