/*
 * Sweeps sweepView along the x axis over 2000 ms after a 1000 ms delay. The animator is kept on
 * the sub view and is repeated by SubViewAnimatorListener.
 */
package app.recognizing.widget

import android.animation.ObjectAnimator
import android.view.View
import com.tortalia.cartoon.editor.recognizing.widget.RecognizingSubView
import app.common.AppContext

class SubViewAnimationStarter(
  private val subView: RecognizingSubView,
) : Runnable {
  override fun run() {
    // At density 2 with titleView.left at 40, the start is 40 - 200 = -160 px and the end is 600
    // px.
    val start = subView.binding.titleView.left.toFloat() -
      (100 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
    val end =
      (300 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt().toFloat()
    val animation = ObjectAnimator.ofFloat(subView.binding.sweepView, View.TRANSLATION_X, start, end)
      .setDuration(2000)
    animation.addListener(SubViewAnimatorListener(subView))
    animation.startDelay = 1000
    animation.start()
    subView.animator = animation
  }
}
