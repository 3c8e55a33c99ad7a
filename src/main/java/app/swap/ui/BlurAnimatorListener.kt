/*
 * Keeps the blur view's slide animation looping: each end posts a restart to anchorView one second
 * later, and each start makes slideView visible if it was hidden.
 */
package app.swap.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView

class BlurAnimatorListener(val blurView: SwapSubscribeBlurView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        blurView.binding.anchorView.postDelayed(AnimatorStartRunnable(animation),1000L)
    }

    override fun onAnimationStart(animation: Animator) {
        if (blurView.binding.slideView.visibility != View.VISIBLE) {
            blurView.binding.slideView.visibility = View.VISIBLE
        }
    }

}
