/*
 * Builds and starts the sweep animation: sweepImage slides along X from 100 dp left of
 * targetView's left edge to 300 dp, over 2000 ms, after a 1000 ms delay. The animator is kept in
 * the view's animator field.
 */
package app.ui.common

import android.animation.ObjectAnimator
import android.view.View
import app.common.AppContext
import com.tortalia.cartoon.editor.widget.SubscribeEffectVagueView

class VagueViewEntranceRunnable(

    private val view: SubscribeEffectVagueView

) : Runnable {

    override fun run() {

        // Example at density 2 with targetView.left at 40: the start is 40 − 200 = −160 px and the
        // end is 600 px, which does not depend on left.
        val startTranslateX: Float =
            view.binding.targetView.left.toFloat() - (100 * AppContext.get()
                .getResources().displayMetrics.density + 0.5f).toInt()
        val endTranslateX: Int =
            (300 * AppContext.get()
                .getResources().displayMetrics.density + 0.5f).toInt()

        val vagueViewTransformAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            view.binding.sweepImage,
            View.TRANSLATION_X,
            startTranslateX,
            endTranslateX.toFloat()
        )

        vagueViewTransformAnimator.duration = 2000L
        // The listener replays the sweep after each end and makes the image visible at each start.
        vagueViewTransformAnimator.addListener(VagueViewAnimatorListener(view))
        vagueViewTransformAnimator.startDelay = 1000L
        vagueViewTransformAnimator.start()

        view.animator = vagueViewTransformAnimator

    }

}
