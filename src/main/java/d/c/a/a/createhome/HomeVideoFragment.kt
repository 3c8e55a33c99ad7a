/*
 * Hosts the home video grid. On creation it sets up a two-column layout with spacing, then asks
 * SwapDataLoader for the video list and installs a VideoAdapter once the list arrives, with itself
 * as the click listener. A tap reports an analytics event and opens VideoDetailActivity with a
 * scene transition from the tapped icon. Creating the view also reports two show events, each
 * tagged by subscription state.
 */
package d.c.a.a.createhome

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import editor.base.BaseBindingModelFragment
import app.banner.VipManager
import app.swap.adapter.VideoAdapter
import app.home.viewmodel.PlaceholderViewModel
import app.album.ui.GridSpacingDecoration
import app.swap.data.SwapDataLoader
import app.common.AppContext.application
import app.common.AppContext.statusBarHeight
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.databinding.FragmentHomeVideoBinding
import com.tortalia.cartoon.editor.home.VideoDetailActivity
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo

class HomeVideoFragment : BaseBindingModelFragment<FragmentHomeVideoBinding, PlaceholderViewModel>(),
    VideoAdapter.OnVideoClickListener {
    var compactLayout = false

    override fun onVideoClick(position: Int, info: SwapVideoInfo?, view: View){
        val options = ActivityOptions.makeSceneTransitionAnimation(activity, view, "")
        if (info != null) {
            TrackManager.getInstance().newEvent(AnalyticsEvent.FaceListClick).run {
                eventClass = if (VipManager.subscribe) "suber" else "nosuber"
                // location carries the video's idHash as text.
                location = info.idHash.toString()
                report()
            }
            val activity = activity!!
            // Request code 5 identifies this launch when its result returns to the activity, and
            // both position extras carry the same grid position.
            activity.startActivityForResult(Intent(
                activity,
                VideoDetailActivity::class.java
            ).apply {
                putExtra("video_position", position)
                putExtra("video_real_position", position)
                putExtra("home_video_bean", info)
            }, 5, options.toBundle()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = viewModel
        val listener: SwapDataLoader.Listener = object : SwapDataLoader.Listener {
            override fun onLoaded(videoList: List<SwapVideoInfo>) {
                // The adapter is installed inside DebugUtils.post only if the fragment is not
                // hidden at that moment; otherwise the loaded list is dropped.
                DebugUtils.post {
                    if (!this@HomeVideoFragment.isHidden) {
                        binding.videoList.adapter = VideoAdapter(videoList, this@HomeVideoFragment)
                    }
                }
            }

            // On failure the grid is left with no adapter.
            override fun onFailure() {

            }
        }

        SwapDataLoader.lock.load(listener)

       // The layout manager and decoration are set right away, independent of when the data
       // callback fires.
       binding.videoList.layoutManager = GridLayoutManager(
            context,
            2
        )
        // Top padding is the status bar height plus 46 dp and 35 dp, each rounded on its own. For
        // example, density 2.0 with a 50 px status bar gives 50 + 92 + 70 = 212 px.
        val topOffset = statusBarHeight(context) + (46 * application.resources.displayMetrics.density + 0.5f).toInt() + (35 * application.resources.displayMetrics.density + 0.5f).toInt()
        // Bottom padding is 24 + 51 + 12 = 87 dp, or 24 + 33 + 12 = 69 dp when compactLayout is
        // true, so the flag must be set before onViewCreated. At density 2.0, 87 dp gives 174.5,
        // which toInt below truncates to 174.
        val bottomOffset = ((if (compactLayout) (24 + 33) else (24 + 51)) + 12) * application.resources.displayMetrics.density + 0.5f
       binding.videoList.addItemDecoration(
            GridSpacingDecoration(
                2,
                SPACING,
                false,
                topOffset,
                bottomOffset.toInt()
            )
        )

        TrackManager.getInstance().newEvent(AnalyticsEvent.HomePageShow).apply {
            eventClass = if (VipManager.subscribe) "suber" else "nosuber"
            entrance = "video"
        }.report()

        TrackManager.getInstance().newEvent(AnalyticsEvent.FaceListShow).apply {
            eventClass = if(VipManager.subscribe) "suber" else "nosuber"
        }.report()
    }
    companion object {
        /**
         * 12 dp in pixels, computed once when the companion object is first used, so it keeps the
         * density from that moment.
         */
        val SPACING = (12 * application.resources.displayMetrics.density + 0.5f).toInt()
    }
}
