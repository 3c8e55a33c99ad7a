/*
 * Makes a linear layout manager's smooth scroll finish with the target item centred in the list.
 * It does not just scroll until the item is visible. smoothScrollToPosition starts a
 * CenterSmoothScroller, which takes the scroll offset from the gap between the two centres and
 * sets its own scroll speed.
 */
package com.tortalia.cartoon.editor.widget.rect

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean,
                         attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0)
    : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // NO_POSITION means there is no target, so no scroller is started.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val scroller = CenterSmoothScroller(recyclerView!!.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The offset lines up the centres whatever the snap preference: a box of 0..1000 and a
            // view of 100..300 give centres 500 and 200, so the view moves by 300.
            val boxCenter = (boxEnd - boxStart) / 2 + boxStart
            val viewCenter = (viewEnd - viewStart) / 2 + viewStart
            return boxCenter - viewCenter
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // The result is milliseconds per pixel: at 480 dpi it is about 0.104, so 1000 px takes
            // about 104 ms. If the metrics are null, the divisor falls back to 1.
            return 50f / (displayMetrics?.densityDpi ?: 1)
        }
    }
}
