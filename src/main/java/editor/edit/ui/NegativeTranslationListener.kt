package editor.edit.ui

import android.animation.ValueAnimator
import com.tortalia.cartoon.editor.edit.EditActivity

/**
 * Moves the left panel up by the animated value. The cast fails unless the animator produces Float
 * values.
 */
class NegativeTranslationListener(val activity: EditActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding
            .leftPanel.setTranslationY(-(animation.animatedValue as Float))
    }
}
