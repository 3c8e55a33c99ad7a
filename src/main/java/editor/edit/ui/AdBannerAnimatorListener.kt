package editor.edit.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.edit.EditActivity

class AdBannerAnimatorListener(val activity: EditActivity) : AnimatorListenerAdapter() {

    /**
     * The delayed block reads activity.binding only when it runs, after the 2000 ms.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Fade the toolbar out again after 2000 ms
        DebugUtils.executeDelayed(2000L) {
            activity.binding.toolbarLayout.animate().alpha(0.0f).setDuration(200L)
                .setListener(ToolbarHideListener(activity)).start()
        }
    }

    /**
     * The toolbar must be visible before its alpha rises, or the fade is not seen.
     */
    override fun onAnimationStart(animation: Animator) {
        val photoEditActivityBinding = activity.binding
        photoEditActivityBinding.toolbarLayout.setVisibility(View.VISIBLE)
    }
}
