/*
 * Starts an endless spin on the loading dialog's icon around its centre, read from the icon's
 * measured width and height.
 */
package app.ui.common

import android.view.animation.Animation
import android.view.animation.RotateAnimation

class LoadingSpinnerStarter(

    private val loadingDialog: LoadingDialog

) : Runnable {

    override fun run() {
        val iconWidth = loadingDialog.loadingIcon.width
        val iconHeight = loadingDialog.loadingIcon.height

        // Two full turns, 0 to 720 degrees, every 1000 ms, restarting forever. For example, a 48
        // px icon pivots at (24, 24).
        val rotateAnimation: RotateAnimation = RotateAnimation(
            0f,
            720f,
            (iconWidth / 2).toFloat(),
            (iconHeight / 2).toFloat()
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.repeatCount = Animation.INFINITE
        loadingDialog.loadingIcon.startAnimation(rotateAnimation)
    }

}
