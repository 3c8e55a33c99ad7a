/*
 * Item decoration that sets per-item insets in a RecyclerView, turning dp into px with the app's
 * display density. Adapter position 1 gets 30 dp left and 10 dp right. Other even positions,
 * including 0, get 10 dp right and 5 dp bottom. The remaining odd positions get only 10 dp right.
 */
package app.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext

class GridSpacingAltDecoration : RecyclerView.ItemDecoration() {

    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with no adapter position reports -1, and -1 % 2 is -1 in Kotlin, so it takes the
        // last branch.
        if (parent.getChildAdapterPosition(view) == 1) {
            // Adding 0.5 before toInt rounds to nearest: at density 1.5, 30 dp gives 45.5, so 45
            // px, and 5 dp gives 8.0, so 8 px. 0 dp always gives 0.
            outRect.left =
                (30.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top = (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f)
                .toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom = (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f)
                .toInt()
        } else if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top = (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f)
                .toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom =
                (5.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
        } else {
            outRect.left =
                (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.top = (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f)
                .toInt()
            outRect.right =
                (10.0f * AppContext.get().getResources().displayMetrics.density + 0.5f).toInt()
            outRect.bottom = (0.0f * AppContext.get().getResources().displayMetrics.density + 0.5f)
                .toInt()
        }
    }

}
