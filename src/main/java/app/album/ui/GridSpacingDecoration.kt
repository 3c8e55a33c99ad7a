/*
 * Sets per-item offsets for a grid of spanCount columns, so that each column gap of spacing pixels
 * is split between neighbouring cells, with or without outer edges. It also adds optional extra
 * top space to the first two positions and extra bottom space to the last adapter position.
 */
package app.album.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
        val spanCount: Int,
        val spacing: Int,
        val includeEdge: Boolean,
        val topSpace: Int? = null,
        val bottomSpace: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. That gives inner gaps of 30 and outer edges of 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With the same numbers, columns get left/right of 0/20, 10/10 and 20/0, so inner gaps
            // stay 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
        val top = topSpace
        // The literal 2 is used here, not spanCount, so only positions 0 and 1 have topSpace added
        // on top of any top offset set above.
        if (top != null && position < 2) {
            val t = outRect.top
            outRect.top = t + top
        }
        // Extra bottom space only for the last item
        val bottom = bottomSpace
        if (bottom == null || parent.adapter == null
                || position != parent.adapter!!.itemCount - 1) {
            return
        }
        val b = outRect.bottom
        outRect.bottom = b + bottom
    }
}
