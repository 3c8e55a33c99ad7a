/*
 * Shows sweepView when the sweep starts. When it ends, it posts the same animator to start again
 * one second later, so the sweep repeats for as long as nothing stops it.
 */
package app.recognizing.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingSubView

class SubViewAnimatorListener(private val subView: RecognizingSubView) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    subView.binding.sweepView.apply {
      if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
      }
    }
  }

  override fun onAnimationEnd(animation: Animator) {
    // The animator's own one-second start delay applies again on top of this post.
    subView.binding.titleView.postDelayed(AnimationStarter(animation), 1000)
  }
}
