/*
 * Keeps the vague view's sweep animation running in a loop. Each end posts a restart of the same
 * animator on targetView after 1000 ms, and each start makes the sweep image visible.
 */
package app.ui.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.tortalia.cartoon.editor.widget.SubscribeEffectVagueView

class VagueViewAnimatorListener(

    private val view: SubscribeEffectVagueView

) : AnimatorListenerAdapter() {

    public override fun onAnimationEnd(animation: Animator) {
        // Replay the sweep after a pause
        view.binding.targetView.postDelayed(AnimatorStarter(animation), 1000L)
    }

    public override fun onAnimationStart(animation: Animator) {
        // In effect: when sweepImage exists and is not already visible, it is shown; a null image
        // is skipped.
        if (!(view.binding.sweepImage != null && view.binding.sweepImage!!
                .getVisibility() == View.VISIBLE) && view.binding.sweepImage != null
        ) {
            view.binding.sweepImage!!.setVisibility(View.VISIBLE)
        }
    }

}
