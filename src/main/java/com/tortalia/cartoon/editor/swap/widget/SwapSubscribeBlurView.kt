/*
 * Overlay that shows a blurred lock panel and passes the unlock tap to a Listener. The current
 * UnlockType decides what a tap on rlAccess reports. VIDEO asks for a video ad and SUBSCRIBE, the
 * default, asks for the subscribe page, while the underlined tvVideoHint always asks for
 * subscribe. setUnlockType switches which texts show and stores the type that later taps use.
 * Attaching posts a BlurSlideRunnable onto rlAccess, and detaching tears down the animator if one
 * has been set.
 */
package com.tortalia.cartoon.editor.swap.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tortalia.cartoon.editor.databinding.LayoutSubscribeSwapBlurViewBinding
import app.swap.ui.BlurSlideRunnable
import app.util.thread.DebugUtils as ThreadUtil
import app.common.setClickListener as onClick

class SwapSubscribeBlurView @JvmOverloads constructor(context: Context,
                            attributeSet: AttributeSet? = null,
                            defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle) {
    private var listener: Listener? = null

    /**
     * This class never assigns it; on detach it loses its listeners and is cancelled.
     */
    var animator: ObjectAnimator? = null

    val binding: LayoutSubscribeSwapBlurViewBinding = LayoutSubscribeSwapBlurViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var unlockType:UnlockType = SwapSubscribeBlurView.UnlockType.SUBSCRIBE

    enum class UnlockType {
        //订阅解锁
        SUBSCRIBE,

        //看广告解锁
        VIDEO
    }

    init {
        binding.rlAccess.clipToOutline = true
        // The tap reads unlockType when it happens, so a later setUnlockType changes the action
        // without rebinding; with no listener set the tap does nothing.
        binding.rlAccess.onClick {
            when(unlockType){
                SwapSubscribeBlurView.UnlockType.VIDEO -> {
                    listener?.onStartShowVideoAd()
                }
                SwapSubscribeBlurView.UnlockType.SUBSCRIBE -> {
                    listener?.onGoSubscribeLook()
                }
            }
        }
        binding.tvVideoHint.onClick {
            listener?.onGoSubscribeLook()
        }
        // Assigning flags replaces every paint flag, anti-aliasing included, so anti-aliasing is
        // switched back on right after.
        binding.tvVideoHint.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvVideoHint.paint.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.rlAccess.post(BlurSlideRunnable(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel so the cancel and end callbacks that cancel fires
        // reach no one.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }


    //设置需要解锁类型
    // unlockType: 0：订阅解锁 1:观看广告解锁
    fun setUnlockType(unlockType: UnlockType) {
        ThreadUtil.runOnUiThread {
            when(unlockType){
                UnlockType.SUBSCRIBE -> {
                    binding.firstText.visibility = View.VISIBLE
                    binding.secondText.visibility = View.GONE
                    binding.tvVideoHint.visibility = View.GONE
                }
                UnlockType.VIDEO -> {
                    binding.firstText.visibility = View.GONE
                    binding.secondText.visibility = View.VISIBLE
                    binding.tvVideoHint.visibility = View.VISIBLE
                }
            }
        }
        // The type is stored here, outside the block handed to ThreadUtil, so clicks use it no
        // matter when that block runs.
        this.unlockType = unlockType
    }

    interface Listener {

        fun onGoSubscribeLook()

        fun onStartShowVideoAd()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
