/*
 * Binds the video holder at the activity's initial position. A missing holder, or a holder of
 * another type, is skipped.
 */
package d.c.a.a.createhome

import app.swap.adapter.SwapVideoAdapter
import com.tortalia.cartoon.editor.home.VideoDetailActivity

class ScrollToPositionAction(
    val activity: VideoDetailActivity
) : () -> Unit {
    override fun invoke() {
        val viewHolder = activity.binding.videoList.findViewHolderForAdapterPosition(activity.initialPosition)
        if (viewHolder is SwapVideoAdapter.VideoViewHolder) {
            viewHolder.bind(activity.initialPosition)
        }
    }
}
