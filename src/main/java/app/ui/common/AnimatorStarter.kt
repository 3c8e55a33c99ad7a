/*
 * Starts the wrapped animator when run, so starts can be posted.
 */
package app.ui.common

import android.animation.Animator

class AnimatorStarter(

    private val animator: Animator

) : Runnable {

    override fun run() {
        animator.start()
    }

}
