/*
 * Sets grid gaps per item: every item gets spacing on both sides, items after the first two get a
 * 12dp top gap, and the item at maxSize - 1 gets a 12dp bottom gap.
 */
package inspiration.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext

class ItemSpacingDecoration(private val maxSize: Int) : RecyclerView.ItemDecoration() {
  /**
   * 5.5f truncates to 5 before scaling, so the spacing is 5dp: at density 2.0, 5*2+0.5 = 10.5,
   * which becomes 10 px.
   */
  private val spacing = ((5.5f).toInt() * AppContext.getContext()
    .resources.displayMetrics.density + 0.5f).toInt()
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    val pos = parent.getChildAdapterPosition(view)

    outRect.right = spacing
    outRect.left = spacing
    // The first row (two columns) has no top gap
    if (pos == 0 || pos == 1) {
      outRect.top = 0
    } else {
      outRect.top = (12 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
    }
    if (pos == maxSize - 1) {
      outRect.bottom = (12 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
    }
  }
}
