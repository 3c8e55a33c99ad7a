/*
 * Runnable that calls start() on the animator it was given, so the start can be posted to a view.
 */
package app.swap.ui

import android.animation.Animator

class AnimatorStartRunnable(val animation: Animator) : Runnable {
    override fun run() {
        animation.start()
    }
}
