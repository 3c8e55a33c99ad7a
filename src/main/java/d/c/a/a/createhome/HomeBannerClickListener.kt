/*
 * Handles taps on home banners. A banner of type Palm opens the recognizing capture screen
 * directly. Any other banner opens the banner detail screen with a shared-element transition and a
 * result request. In both cases a home-click analytics event is then reported with the
 * subscription state and the banner name.
 */
package d.c.a.a.createhome

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter as TrackEvent
import app.analytics.TrackManager
import app.swap.adapter.BannerPagerAdapter
import app.banner.VipManager
import app.editor.resource.BannerType
import com.tortalia.cartoon.editor.home.HomeArtFragment
import com.tortalia.cartoon.editor.home.HomeBannerDetailActivity
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity
import java.util.Objects

class HomeBannerClickListener(
    private val fragment: HomeArtFragment,
    private val banners: ArrayList<HomeBannerBean>
) : BannerPagerAdapter.OnBannerClickListener {

    override fun onBannerClick(position: Int, realPosition: Int, view: View) {
        // position, not realPosition, selects the banner; realPosition is only forwarded to the
        // detail screen.
        val banner = banners[position]

        if (banner.resourceType == BannerType.Palm) {
            val capture = Intent(fragment.activity, RecognizingCaptureActivity::class.java)
            fragment.startActivity(capture)
        } else {
            // The view's tag is used as the shared-element transition name, so the detail screen
            // must use the same name for the animation to match.
            val tag = view.tag.toString()

            val options = ActivityOptions.makeSceneTransitionAnimation(fragment.activity, view, tag)

            // The fragment must be attached here; a detached fragment makes !! throw before
            // anything is started.
            val itemHost = fragment.activity!!
            val bundle = options.toBundle()
            val detailIntent = Intent(itemHost, HomeBannerDetailActivity::class.java)
            detailIntent.putExtra("banner_position", position)
            detailIntent.putExtra("banner_real_position", realPosition)
            detailIntent.putExtra("home_banner_bean", banner)
            itemHost.startActivityForResult(detailIntent, 5, bundle)
        }

        // Tracking runs after either branch, so Palm taps are counted as home clicks too.
        val tracker = TrackManager.getInstance()
        Objects.requireNonNull(tracker)
        val event = TrackEvent(AnalyticsEvent.HomeClick)
        event.eventClass = if (VipManager.isInSubscribe()) "suber" else "nosuber"
        event.location = banner.name.toString()
        event.report()
    }
}
