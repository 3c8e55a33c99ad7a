/*
 * Scrolls the fragment's list so the item at one position is centred on the display, or posts a
 * plain scroll instead when that item has no laid-out view yet.
 */
package app.editor.paster

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppContext

class CenterScrollRunnable(
    private val fragment: PasterFragment,
    private val position: Int
) : Runnable {

  override fun run() {
    val windowManager = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val screenSize = Point()
    windowManager.defaultDisplay.getSize(screenSize)
    // The display width is used, so the offset is measured against the screen centre: with a
    // screen of 1080, an item 200 wide and the list at x 40, the item lands (1080-200)/2-40 = 400
    // px from the list's left edge.
    val screenWidth = screenSize.x
    val layoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
    val itemView = layoutManager.findViewByPosition(position)
    if (itemView != null) {
      // Scroll so that the item sits in the middle of the screen
      layoutManager.scrollToPositionWithOffset(
          position,
          (screenWidth - itemView.width) / 2 - fragment.binding.recyclerView.x.toInt())
    } else {
      // findViewByPosition returns null for positions not laid out, so the width is unknown and
      // PasterScrollRunnable only brings the item into view without centring it.
      fragment.binding.recyclerView.post(PasterScrollRunnable(fragment, position))
    }
  }
}
