/*
 * A one-shot pre-draw hook that starts the activity's postponed enter transition once the
 * RecyclerView is about to draw, so shared elements exist before the animation starts.
 */
package d.c.a.a.createhome

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.tortalia.cartoon.editor.home.HomeArtFragment

class TransitionStartListener(
    private val recyclerView: RecyclerView,
    private val fragment: HomeArtFragment
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val observer = recyclerView.viewTreeObserver
        // The listener removes itself, so it runs only for the first frame.
        observer?.removeOnPreDrawListener(this)
        recyclerView.requestLayout()
        val activity = fragment.activity
        // A detached fragment has no activity, so the transition is then skipped.
        activity?.startPostponedEnterTransition()
        // Returning true lets the current frame draw instead of cancelling it.
        return true
    }
}
