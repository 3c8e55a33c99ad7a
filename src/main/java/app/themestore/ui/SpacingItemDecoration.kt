package app.themestore.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gap between the items of the horizontal theme list.
 */
class SpacingItemDecoration(private val spacingDp: Float = 4f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = (spacingDp * view.resources.displayMetrics.density / 2 + 0.5f).toInt()
        outRect.left = half
        outRect.right = half
    }
}
