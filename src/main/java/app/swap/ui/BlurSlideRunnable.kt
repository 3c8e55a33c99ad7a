/*
 * Builds the horizontal slide animation for the blur view's slideView, converting dp offsets to
 * pixels, then starts it with BlurAnimatorListener attached so it repeats.
 */
package app.swap.ui

import android.animation.ObjectAnimator
import android.view.View
import app.common.AppContext
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView

class BlurSlideRunnable(val blurView: SwapSubscribeBlurView) : Runnable {
    override fun run() {
        val view = blurView
        val binding = view.binding
        val density = AppContext.getContext().resources.displayMetrics.density
        // Pixels are dp times density plus 0.5, truncated. At density 2.0, start is
        // anchorView.left minus 200 and end is 600.
        val startX: Float = binding.anchorView.left.toFloat() - ((100 * density) + 0.5f).toInt()
        val endX: Float = ((300 * density) + 0.5f).toInt().toFloat()
        val animator = ObjectAnimator.ofFloat(binding.slideView, View.TRANSLATION_X, startX, endX)
        animator.duration = 2000L
        animator.addListener(BlurAnimatorListener(view))
        animator.startDelay = 1000L
        animator.start()
        // The running animator is stored on the view so it stays reachable from there.
        view.animator = animator
    }
}
