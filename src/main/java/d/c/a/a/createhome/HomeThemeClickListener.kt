/*
 * Opens the theme detail screen for a tapped theme item with a shared-element transition, then
 * reports a home-click event and marks that item as clicked.
 */
package d.c.a.a.createhome

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter as TrackEvent
import app.analytics.TrackManager
import app.swap.adapter.ThemeAdapter
import app.theme.model.HomeTheme
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.home.HomeArtFragment
import com.tortalia.cartoon.editor.home.HomeThemeDetailActivity
import java.util.Objects

class HomeThemeClickListener(
    private val fragment: HomeArtFragment,
    private val themeSource: HomeTheme
) : ThemeAdapter.OnThemeClickListener {
    override fun onThemeClick(position: Int, view: View) {
        // The theme id and the position are joined as text, not added
        val transitionName = fragment.getString(R.string.transition_name_home_theme).format("${themeSource.id}$position")
        val options = ActivityOptions.makeSceneTransitionAnimation(
            fragment.activity, view, transitionName
        )
        // !! throws if the fragment is no longer attached when the tap arrives.
        val activity = fragment.activity!!
        val bundle = options.toBundle()
        val intent = Intent(activity, HomeThemeDetailActivity::class.java)
        intent.putExtra("home_theme_position", position)
        intent.putExtra("home_theme_bean", themeSource)
        activity.startActivityForResult(intent, 3, bundle)
        // If the theme has no item list, item is null: the event location becomes the text "null"
        // and nothing is marked clicked.
        val item = themeSource.items?.get(position)
        val tracker = TrackManager.getInstance()
        Objects.requireNonNull(tracker)
        val event = TrackEvent(AnalyticsEvent.HomeClick)
        event.eventClass = if (VipManager.isInSubscribe()) "suber" else "nosuber"
        event.location = item?.name.toString()
        event.report()
        // The item is marked only after the event is reported and the detail screen has been
        // started.
        item?.markClicked()
    }
}
