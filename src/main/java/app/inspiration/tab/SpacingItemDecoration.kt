/*
 * Sets the left and right offsets for each RecyclerView item. The first item gets the full outer
 * spacing on its left. The item at itemCount - 1 gets it on its right, and the other sides get
 * half gaps. Both spacings are truncated to whole dp and converted to pixels with rounding once,
 * when the decoration is made.
 */
package app.inspiration.tab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext

class SpacingItemDecoration(
  private var itemCount: Int,
  outSpacing: Float = 14f,
  interSpacing: Float = 5f,
) : RecyclerView.ItemDecoration() {

  /**
   * For outSpacing 14 at density 2.5, the result is 14 * 2.5 + 0.5 = 35.5, which becomes 35 px.
   */
  private val outerSpacing: Int =
    (outSpacing.toInt() * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
  private val innerSpacing: Int =
    (interSpacing.toInt() * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)

    val position = parent.getChildAdapterPosition(view)
    when (position) {
      0 -> {
        outRect.left = outerSpacing
        outRect.right = innerSpacing / 2
      }
      // itemCount is fixed at construction, so this case follows that count and not the adapter's
      // current size.
      itemCount - 1 -> {
        outRect.left = outerSpacing / 2
        outRect.right = outerSpacing
      }
      else -> {
        outRect.left = outerSpacing / 2
        outRect.right = innerSpacing / 2
      }
    }
  }
}
