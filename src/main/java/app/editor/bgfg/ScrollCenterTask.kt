/*
 * Scrolls thirdList so the item at position sits in the middle of the screen. If that item has no
 * view yet, it posts ScrollToPositionTask, which only brings the item into view.
 */
package app.editor.bgfg

import android.graphics.Point
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppContext

class ScrollCenterTask(private val fragment: SceneFragment,
    private val position: Int) : Runnable {

    override fun run() {
        // The full display width is used, not the list's own width.
        val windowManager = AppContext.get().getSystemService("window") as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val screenWidth = size.x

        val layoutManager = fragment.binding.thirdList.layoutManager as LinearLayoutManager

        val targetView = layoutManager.findViewByPosition(position)
        if (targetView != null) {
            val viewWidth = targetView.width
            // The offset is measured from the list's left edge. With screen 1080, item 200 and
            // list x 40, the offset is 880 / 2 − 40 = 400.
            val scrollX = (screenWidth - viewWidth) / 2 - fragment.binding.thirdList.x.toInt()
            layoutManager.scrollToPositionWithOffset(position, scrollX)
        } else {
            fragment.binding.thirdList.post(ScrollToPositionTask(fragment, position))
        }
    }
}
