/*
 * When scrolling settles, finds the snapped view. If its adapter position differs from the current
 * one, the video holder is released and rebound, and the new position is recorded.
 */
package d.c.a.a.createhome

import androidx.recyclerview.widget.RecyclerView
import app.swap.adapter.SwapVideoAdapter
import com.tortalia.cartoon.editor.home.VideoDetailActivity

class VideoSnapScrollListener(
    val activity: VideoDetailActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val snapView = activity.snapHelper.findSnapView(recyclerView.layoutManager)
            val update = snapView?.let { recyclerView.getChildAdapterPosition(it) }
            if (update != null && activity.currentPosition != update) {
                val viewHolder = snapView?.let { recyclerView.getChildViewHolder(it) }
                if (viewHolder != null && viewHolder is SwapVideoAdapter.VideoViewHolder) {
                    val holder = viewHolder
                    holder.videoView.release()
                    holder.bind(update)
                }
                // The position is recorded even when the holder is not a VideoViewHolder, so the
                // next idle state on that same page does nothing.
                activity.currentPosition = update
            }
        }
    }
}
