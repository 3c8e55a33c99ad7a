package editor.edit.ui

import android.animation.ValueAnimator
import com.tortalia.cartoon.editor.edit.EditActivity

class TranslationListener(val activity: EditActivity) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The cast fails unless the animator produces Float values.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding
            .leftPanel.setTranslationY(animation.animatedValue as Float)
    }
}
