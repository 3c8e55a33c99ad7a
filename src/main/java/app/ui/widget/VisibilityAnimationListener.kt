/*
 * Shows the target image while an animation runs and removes it from layout (GONE) when the
 * animation ends; repeats change nothing.
 */
package app.ui.widget

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

/**
 * 动画监听器，设置可见性或不可见
 */
class VisibilityAnimationListener(val target: ImageView) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        target.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        target.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
