/*
 * A bottom bar that fills its title at construction and pulses its container between 80% and 100%
 * scale while attached. The animator set is built on attach and cancelled and cleared on detach,
 * so each attach starts a fresh pulse. The unlock listener sits on the same pulsing container.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.databinding.WidgetPBottomBinding

class PBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * The view is inflated attached to this layout during property initialization, which runs
     * before the later init block, so the binding's views exist when init fills the title.
     */
    val binding = WidgetPBottomBinding.inflate(LayoutInflater.from(context), this, true)
    var animatorSet: AnimatorSet? = null

    fun setUnlockListener(listener: View.OnClickListener) {
        binding.container.setOnClickListener(listener)
    }

    init {
        // A fixed literal percentage is passed as the format argument of the string resource.
        val unlockText = context.getString(2131755281, "97.43%")
        binding.titleText.text = unlockText
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each axis waits 50 ms, grows from 0.8 to 1.0 in 500 ms, then reverses, forever, so one
        // full grow-and-shrink cycle takes 1000 ms.
        val scaleX = ObjectAnimator.ofFloat(binding.container, View.SCALE_X, 0.8f, 1.0f)
        scaleX.duration = 500
        scaleX.repeatMode = ValueAnimator.REVERSE
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleX.startDelay = 50

        val scaleY = ObjectAnimator.ofFloat(binding.container, View.SCALE_Y, 0.8f, 1.0f)
        scaleY.duration = 500
        scaleY.repeatMode = ValueAnimator.REVERSE
        scaleY.repeatCount = ValueAnimator.INFINITE
        scaleY.startDelay = 50

        // An attach with no running set creates and starts one; detaching cancels and drops it.
        if (animatorSet == null) {
            animatorSet = AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The repeat count is infinite, so without this cancel the animators would keep running
        // after detach.
        animatorSet?.cancel()
        animatorSet = null
    }

}
