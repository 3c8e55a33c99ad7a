/*
 * Wraps the start of the video detail activity's postponed enter transition as a plain callable.
 */
package d.c.a.a.createhome

import com.tortalia.cartoon.editor.home.VideoDetailActivity

class PostponedTransitionAction(
    val activity: VideoDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.startPostponedEnterTransition()
    }
}
