/*
 * Fills a RecyclerView from a list of swap videos. Each row inflates a layout with a cover image,
 * a video view and a title. Binding hides the cover, shows the video placeholder, sends title
 * clicks to the adapter's listener and tags the row view with its position. The item count reads
 * the list directly, so the list must be non-null.
 */
package app.swap.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo;
import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView;
import app.common.AppContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SwapVideoAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind, so replacing or changing it needs a notify call before the
     * list shows the change.
     */
    public List<SwapVideoInfo> videos;
    /**
     * Read when a click happens rather than at bind, so replacing it also affects rows that are
     * already bound.
     */
    public ItemClickListener listener;

    public SwapVideoAdapter(List<SwapVideoInfo> videos, ItemClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, @SuppressLint("RecyclerView") int position) {
        VideoViewHolder holder = (VideoViewHolder) holder2;
        SwapVideoInfo info = videos.get(position);
        holder.cover.setVisibility(View.INVISIBLE);
        holder.videoView.showPlaceholder();

        holder.title.setOnClickListener(new SwapClickListener(this, position, info));
        // Each position gets its own name, for example position 3 gives video_transition_name_3,
        // so a row's video view can be matched in a shared-element transition.
        String transitionName = "video_transition_name_" + position;
        holder.videoView.setTransitionName(transitionName);
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item_video_holder, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public SubscribeVideoView videoView;
        public AppCompatTextView title;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            videoView = itemView.findViewById(R.id.video);
            title = itemView.findViewById(R.id.title);
            // These video settings are applied once per holder, because the holder is reused
            // across positions and binding does not reset them.
            videoView.setPlayOnce(false);
            videoView.setForcePlay(true);
            videoView.setCardRadius(0.0F);
            videoView.setCardBgColor(R.color.color_f8f8fa);
        }

        public void bind(int position) {
            SwapVideoInfo item = videos.get(position);
            cover.setVisibility(View.VISIBLE);
            // DATA caching keeps the downloaded source on disk, so later loads of the same banner
            // can skip the network.
            Glide.with(AppContext.context)
                    .load(item.bannerUrl)
                    .placeholder(R.mipmap.ic_load_image_default)
                    .error(R.mipmap.ic_load_image_error)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(cover);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, SwapVideoInfo info);
    }
}
