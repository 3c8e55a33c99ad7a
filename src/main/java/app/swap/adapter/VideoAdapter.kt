/*
 * Shows swap videos in a RecyclerView, with each row loading the video's icon through Glide using
 * the application context. A tap passes the position, the video info and the icon view to the
 * listener. The icon gets the transition name video_transition_name_ plus its position, so the
 * tapped view can serve as the shared element of the next screen.
 */
package app.swap.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext.application
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class VideoAdapter(
    data: List<SwapVideoInfo>,
    listener: OnVideoClickListener,
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    private var videoList: List<SwapVideoInfo> = data
    private var listener: OnVideoClickListener? = listener

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, i: Int) {
        // The click captures the bind-time index i and reads videoList only when the tap happens.
        holder.itemView.setOnClickListener {
            listener?.onVideoClick(
                i,
                videoList[i],
                holder.iconContainer
            )
        }
        val videoInfo = videoList[i]
        Glide.with(application)
            .load(videoInfo.iconUrl)
            .placeholder(R.drawable.skin_img_image_bg)
            .error(R.drawable.skin_img_error_bg)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.iconView!!)
        holder.iconContainer.transitionName = "video_transition_name_$i"
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): VideoViewHolder {
        val view: View = LayoutInflater.from(application).inflate(
            R.layout.home_video_list_item, parent, false
        )
        return VideoViewHolder(view)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView? = itemView.findViewById(R.id.home_video_icon)
        /**
         * iconContainer is the same home_video_icon view as iconView, typed as a non-null View.
         */
        var iconContainer: View = itemView.findViewById<View>(R.id.home_video_icon)!!
    }

    interface OnVideoClickListener {
        /**
         * video单击事件
         * @param position 列表位置
         * @param imageItem 视频信息
         */
        fun onVideoClick(position: Int, imageItem: SwapVideoInfo?, icon: View)
    }
}
