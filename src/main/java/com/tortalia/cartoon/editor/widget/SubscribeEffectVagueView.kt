/*
 * Draws an overlay that covers locked content and offers unlocking either by subscription or by
 * video. unlockType decides which texts are visible and which callback the access button fires,
 * while enterType and contentId go to the listener unchanged. On attach, an entrance runnable
 * built from this view is posted onto the access button. On detach, any animator is stripped of
 * listeners and cancelled.
 */
package com.tortalia.cartoon.editor.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.common.setClickListener
import app.subscribe.model.EditType
import app.ui.common.VagueViewEntranceRunnable
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.databinding.SubscribeVagueCoverViewBinding

class SubscribeEffectVagueView : RelativeLayout {

    companion object {
        private const val DEFAULT_STATE = 0
    }

    var binding: SubscribeVagueCoverViewBinding

    /**
     * Volatile makes a write from any thread visible to the click handlers that read it.
     */
    @Volatile
    var contentId: String? = null

    private var listener: EffectListener? = null

    var enterType: EditType = EditType.EditTheme

    var unlockType: UnlockType = UnlockType.SUBSCRIBE
        set(value) {
            // The visibility change goes through DebugUtils.post, but the field is assigned
            // directly in the setter, so clicks read the new type whenever the posted block runs.
            DebugUtils.post {
                when (value) {
                    // Subscription mode shows only firstText.
                    UnlockType.SUBSCRIBE -> {
                        binding.firstText.visibility = VISIBLE
                        binding.secondText.visibility = GONE
                        binding.tvVideoHint.visibility = GONE
                    }
                    // Video mode shows secondText plus the underlined hint link.
                    UnlockType.VIDEO -> {
                        binding.firstText.visibility = GONE
                        binding.secondText.visibility = VISIBLE
                        binding.tvVideoHint.visibility = VISIBLE
                    }
                }
            }
            field = value
        }

    var animator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        binding = SubscribeVagueCoverViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Clips the button's children to the outline of its background shape.
        binding.rlAccess.clipToOutline = true;
        binding.rlAccess.setClickListener {
            // The same button fires onEnterClicked in SUBSCRIBE mode and onUnlockClicked in VIDEO
            // mode.
            when (unlockType) {
                UnlockType.SUBSCRIBE -> {
                    listener?.onEnterClicked(enterType, contentId)
                }
                UnlockType.VIDEO -> {
                    listener?.onUnlockClicked(enterType, contentId)
                }
            }
        }
        // The hint is visible only in VIDEO mode and always fires onEnterClicked, the callback the
        // access button fires in SUBSCRIBE mode.
        binding.tvVideoHint.setClickListener {
            listener?.onEnterClicked(enterType, contentId)
        }
        // Assigning flags replaces all existing paint flags, anti-aliasing included, so the next
        // line turns it back on.
        binding.tvVideoHint.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvVideoHint.paint.isAntiAlias = true
    }

    fun setListener(listener: EffectListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting defers the runnable through the button's message queue instead of running it
        // during attach.
        binding.rlAccess.post(VagueViewEntranceRunnable(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel so the cancel and end callbacks do not reach a
        // detached view.
        if (null != animator) {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

    enum class UnlockType {
        SUBSCRIBE,
        VIDEO,
    }

    interface EffectListener {
        fun onEnterClicked(type: EditType, contentId: String?)
        fun onUnlockClicked(type: EditType, contentId: String?)
    }
}
