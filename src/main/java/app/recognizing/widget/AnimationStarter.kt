/*
 * Wraps an Animator in a Runnable so it can be restarted through a delayed post.
 */
package app.recognizing.widget

import android.animation.Animator

class AnimationStarter(private val animation: Animator) : Runnable {
  override fun run() {
    animation.start()
  }
}
