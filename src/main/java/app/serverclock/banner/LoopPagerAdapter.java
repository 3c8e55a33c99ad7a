/*
 * PagerAdapter that shows a list of items, optionally as an endless loop. In that mode it reports
 * Integer.MAX_VALUE pages and maps each position to position modulo the item count. Item views are
 * built through an ItemBinder and kept by real index in destroyedViews when the pager destroys
 * them; the next page with that index reuses the cached view. Pages whose view contains a
 * RatioVideoSurfaceView with id videoView get their index and the play callback. needsRefresh
 * makes the pager rebuild every page on notifyDataSetChanged.
 */
package app.serverclock.banner;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView;
import com.tortalia.cartoon.editor.widget.VideoPlaySurfaceView;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter {
    public Context context;
    public VideoPlaySurfaceView.PlayCallback playListener;
    //当前页
    public View primaryView;
    public boolean infinite;
    public List<T> items;
    public ItemBinder<T> binder;
    public OnItemClickListener listener;

    public boolean needsRefresh = false;


    /**
     * 缓存被销毁的View
     */
    public SparseArray<View> destroyedViews = null;

    //item view
    public SparseArray<View> itemViews = null;

    /**
     * true 无限循环，false,不可无限循环
     *
     * @param infinite
     * @param playListener 播放回调
     */
    public LoopPagerAdapter(Context context, boolean infinite, VideoPlaySurfaceView.PlayCallback playListener) {
        this.infinite = infinite;
        this.destroyedViews = new SparseArray();
        this.itemViews = new SparseArray<>();
        this.playListener = playListener;
        this.context = context;
    }

    /**
     * 获取列表长度
     *
     * @return
     */
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is cached but not removed from the container; instantiateItem detaches it on
        // reuse. The list must be non-empty, because the modulo divides by getRealCount.
        destroyedViews.put(position % getRealCount(), (View) object);
    }

    @Override
    public int getCount() {
        // With at least one item, infinite mode reports Integer.MAX_VALUE pages; an empty list
        // gives 0 pages in either mode.
        return infinite && getRealCount() > 0 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged;
        // otherwise the default POSITION_UNCHANGED keeps the existing pages.
        return needsRefresh ? POSITION_NONE : super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with 4 items pager position 10 maps to real index 2.
        int realPosition = position % getRealCount();
        View destroyedView = destroyedViews.get(realPosition);
        View itemView;
        // A cached view is reused as it is, without bindView, so it keeps the content it was first
        // bound with.
        if (destroyedView == null) {
            itemView = binder.createView(context, realPosition);

            binder.bindView(context, items.get(realPosition), realPosition, itemView);
            // The binder is stored as the tag so that a reused view restores the binder that built
            // it.
            itemView.setTag(binder);
            // The listener keeps the raw pager position and reduces it only when clicked.
            itemView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            itemView = destroyedView;
            binder = (ItemBinder<T>) destroyedView.getTag();
        }
        // A reused view may still sit in a container because destroyItem left it there; addView
        // throws IllegalStateException for a child that already has a parent.
        ViewGroup parent = (ViewGroup) itemView.getParent();
        if (parent != null) {
            parent.removeView(itemView);
        }

        container.addView(itemView);

        realPosition = position % getRealCount();

        View playerView = itemView.findViewById(R.id.videoView);
        if (playerView != null && playerView instanceof RatioVideoSurfaceView) {
            RatioVideoSurfaceView rv = (RatioVideoSurfaceView) playerView;
            rv.setMIndex(realPosition);
            rv.setPlayListener(playListener);
        }

        // Keeps only the latest view for each real index, replacing any earlier one.
        itemViews.put(realPosition, itemView);
        return itemView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records the page that ViewPager currently treats as primary.
        primaryView = (View) object;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
