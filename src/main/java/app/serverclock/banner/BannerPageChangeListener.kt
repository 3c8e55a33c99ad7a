/*
 * Keeps a looping banner's page index, indicator and media in step with ViewPager events. Scroll
 * and scroll-state events are only forwarded to the banner's own pageChangeListener. On selection,
 * the raw pager position is folded into a real item index using the adapter's real count. The
 * indicator and listener are then told the new index, and the adapter's cached item views are
 * visited. On the view at the new index, a visible video restarts from zero and a visible Lottie
 * animation restarts from progress 0. On every other view, visible videos and animations are
 * paused.
 */
package app.serverclock.banner

import android.util.SparseArray
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.util.bannerview.SubBannerView
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoView

open class BannerPageChangeListener(val banner: SubBannerView<*>) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        // Only the position is forwarded; the offset and pixel offset are dropped.
        val pl = banner.pageChangeListener
        pl?.onPageScrolled(position)
    }

    override fun onPageSelected(position: Int) {
        // The pager reports looped positions, so this maps them back: with 4 real items, position
        // 2003 gives pageIndex 3. A real count of 0 makes this modulo throw.
        banner.pageIndex = position % banner.adapter.getRealCount()
        banner.indicator?.onIndexChanged(banner.pageIndex)
        banner.pageChangeListener?.onPageSelected(banner.pageIndex)
        val sparseArray: SparseArray<View?> = banner.adapter.itemViews
        // SparseArray.get(i) looks up by key, so the loop visits keys 0 through size-1 and
        // compares each key with pageIndex.
        for (i in 0 until sparseArray.size()) {
            val view: View? = sparseArray.get(i)
            if (view != null) {
                // 处理视频播放
                if (view.findViewById<View>(R.id.videoView)?.visibility == View.VISIBLE) {
                    // 处理 RatioVideoView
                    if (view.findViewById<View>(R.id.videoView) is RatioVideoView) {
                        val videoView = view.findViewById<View>(R.id.videoView) as RatioVideoView
                        // The selected page always replays its video from the start rather than
                        // resuming where it was paused.
                        if (i == banner.pageIndex) {
                            videoView.mediaPlayer?.seekTo(0)
                            videoView.mediaPlayer?.start()
                        } else {
                            videoView.mediaPlayer?.pause()
                            val currentPosition: Int? = videoView.mediaPlayer?.currentPosition
                            currentPosition
                        }
                    }
                    // 处理 RatioVideoSurfaceView
                    else if (view.findViewById<View>(R.id.videoView) is RatioVideoSurfaceView) {
                        val videoView = view.findViewById<View>(R.id.videoView) as RatioVideoSurfaceView
                        if (i == banner.pageIndex) {
                            videoView.mediaPlayer?.seekTo(0)
                            videoView.mediaPlayer?.start()
                        } else {
                            videoView.mediaPlayer?.pause()
                            val currentPosition: Int? = videoView.mediaPlayer?.currentPosition
                            currentPosition
                        }
                    }
                }

                // 处理 Lottie 动画
                val lottieView = view.findViewById<LottieAnimationView>(R.id.lottieView)
                // Lottie views are checked separately from video, so a page holding both gets both
                // restarted or both paused.
                if (lottieView != null && lottieView.visibility == View.VISIBLE) {
                    if (i == banner.pageIndex) {
                        // 当前页面
                        lottieView.setProgress(0f)
                        lottieView.playAnimation()
                    } else {
                        // 非当前页面
                        lottieView.pauseAnimation()
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        val pl = banner.pageChangeListener
        pl?.onPageScrollStateChanged(state)
    }
}
