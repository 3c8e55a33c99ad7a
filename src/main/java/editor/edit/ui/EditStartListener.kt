package editor.edit.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity

class EditStartListener(val activity: EditActivity) : AnimatorListenerAdapter() {

    /**
     * Runs at animation start, not end, so the bar is visible while it animates in. Both state
     * flags are updated together.
     */
    override fun onAnimationStart(animation: Animator) {
        val editActivity = activity
        val photoEditActivityBinding = editActivity.binding
        photoEditActivityBinding.bottomBarLayout.setVisibility(View.VISIBLE)
        editActivity.bottomBarHidden = false
        editActivity.bottomBarShown = true
    }
}
