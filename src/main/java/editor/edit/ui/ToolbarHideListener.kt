package editor.edit.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity

/**
 * Once the toolbar has faded out, it is taken off the screen.
 */
class ToolbarHideListener(val activity: EditActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // GONE frees the toolbar's space too. This also runs when the fade is cancelled.
        activity.binding.toolbarLayout.visibility = View.GONE
    }
}
