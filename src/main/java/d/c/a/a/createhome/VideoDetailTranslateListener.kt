/*
 * Moves the play icon upward in step with an animator's progress.
 */
package d.c.a.a.createhome

import android.animation.ValueAnimator
import com.tortalia.cartoon.editor.home.VideoDetailActivity

/**
 * 视频详情页面平移动画监听
 */
class VideoDetailTranslateListener(
    private val activity: VideoDetailActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // The animator must produce Float values or the cast throws. For example, progress 0.5
        // moves the icon 10 px up, and 1.0 moves it 20 px up.
        activity.binding.playIcon.translationY = -(20 * progress)
    }
}
