/*
 * Item decoration that sets RecyclerView item insets in dp, scaled by the app's display density.
 * Position 0 gets 30 dp left, 10 dp right and 5 dp bottom. Other even positions get 10 dp right
 * and 5 dp bottom, and odd positions get only 10 dp right. Unlike the alternate decoration, the
 * wide left inset is on position 0.
 */
package app.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Example at density 2: position 0 gets 60 px left, 20 px right and 10 px bottom, while
        // position 3 gets just 20 px right.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left =
                (30.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom =
                (5.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
        } else if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom =
                (5.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
        } else {
            // A view with no adapter position reports -1, which is odd under Kotlin's %, so it
            // lands here with the right-only inset.
            outRect.left =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
        }
    }

}
