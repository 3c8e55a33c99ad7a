package app.ui.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides the view when its animation ends; the callback gets true when the animation was cancelled
 * and false when it ran to its end.
 */
class HideOnAnimationEndListener(
    private val callback: (cancelled: Boolean) -> Unit,
    private val view: View
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        callback(cancelled)
    }
}
