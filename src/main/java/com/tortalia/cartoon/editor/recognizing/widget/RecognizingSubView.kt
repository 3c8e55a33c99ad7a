/*
 * Shows an unlock prompt whose access area either opens the subscription screen or runs a
 * rewarded-video unlock, depending on unlockType. setUnlockType picks the mode and switches which
 * texts are visible. setListener must supply a Marker that is really a ResultUnlockListener. Its
 * state holds the activity, handler, loading dialog and the loaded/toastShown flags that this view
 * reads and writes. Attaching to a window posts SubViewAnimationStarter, and detaching tears down
 * whatever animator is held.
 */
package com.tortalia.cartoon.editor.recognizing.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.tortalia.cartoon.editor.databinding.WidgetRecognizingSubViewBinding
import app.common.setClickListener as onClick
import ad.fusing.bridge.RetryAdListener
import app.palm.unlock.ShowToastIfNeededTask as DelayedUnlockTask
import app.palm.unlock.ActivityListener as ResultUnlockListener
import app.palm.unlock.RewardAdListener
import app.recognizing.widget.SubViewAnimationStarter
import app.banner.VipManager
import app.subscribe.model.EditType
import app.ui.common.LoadingDialog
import app.ui.like.Marker
import app.ui.like.PromoType as RewardType
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import app.util.thread.post as postMain

class RecognizingSubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Public so it can be assigned from outside this class; onDetachedFromWindow strips its
     * listeners and cancels it.
     */
    var animator: ObjectAnimator? = null
    /**
     * Every click path casts this to ResultUnlockListener, so any other Marker throws
     * ClassCastException on tap; while it is null, taps do nothing.
     */
    private var listener: Marker? = null

    /**
     * Defaults to SUBSCRIBE, so a tap before setUnlockType opens the subscription screen.
     */
    private var unlockType: RewardType = RewardType.SUBSCRIBE

    lateinit var binding: WidgetRecognizingSubViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = WidgetRecognizingSubViewBinding.inflate(inflater, this, true)
        binding.rlAccess.clipToOutline = true
        binding.rlAccess.onClick {
            when(unlockType) {
                RewardType.SUBSCRIBE -> {
                    listener?.let {
                        val resultListener = it as ResultUnlockListener
                        VipManager.startSubscribeActivity(resultListener.state.activity, EditType.PalmResult)
                    }
                }
                RewardType.VIDEO -> {
                    listener?.let {
                        val resultListener = it as ResultUnlockListener
                        val controller = resultListener.state
                        // Ignore repeated clicks while an unlock is already running
                        if (!controller.loaded) {
                            // Set before any other work so a second tap skips this block; nothing
                            // in this class clears it again.
                            controller.loaded = true
                            controller.toastShown = true
                            // The loading dialog is created once, cached on the shared state and
                            // reused for later unlocks.
                            if (controller.adManager == null) {
                                val dialog = LoadingDialog(controller.activity)
                                controller.adManager = dialog
                                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the
                                // windows behind it.
                                dialog.window!!.setFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                )
                            }
                            controller.adManager!!.show()
                            // Posted whether or not an ad is requested, so DelayedUnlockTask runs
                            // after 3000 ms even for VIP users.
                            resultListener.state.handler.postDelayed(DelayedUnlockTask(resultListener), 3000L)
                            val activity = resultListener.state.activity
                            val callback = RewardAdListener(resultListener)
                            if (!VipManager.isVip()) {
                                val extras = LinkedHashMap<String, Any?>()
                                val placement = AdEntrance.FunctionUnlock
                                val position = placement.code
                                // A placement without a virtualId throws out of the click handler,
                                // after the dialog is already showing.
                                val adId = placement.virtualId
                                    ?: throw Exception("广告请求必须有模块id")
                                val request = AdRequest(null, position, adId, extras, null)
                                val loader = AdCallManager.obtainCall(request)
                                // The loader is tied to the activity's lifecycle and reports
                                // through RetryAdListener wrapping the reward callback.
                                loader.bindLifecycle(activity)
                                loader.setCallback(RetryAdListener(callback, 1, activity))
                                AdCallManager.enqueue(loader)
                            }
                        }
                    }
                }
            }
        }

        // Only visible in VIDEO mode, where it offers the subscription screen as the alternative
        // to watching an ad.
        binding.tvVideoHint.onClick {
            listener?.let {
                val resultListener = it as ResultUnlockListener
                VipManager.startSubscribeActivity(resultListener.state.activity, EditType.PalmResult)
            }
        }
        // Assigning flags replaces every paint flag with underline alone, which is why
        // anti-aliasing is turned back on next.
        binding.tvVideoHint.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvVideoHint.paint.isAntiAlias = true
    }

    fun setListener(listener: Marker) {
        this.listener = listener
    }

    fun setUnlockType(unlockType: RewardType) {
        // The visibility change runs later through post, but the field below updates at once, so
        // taps switch behaviour before the texts do.
        postMain {
            when(unlockType) {
                RewardType.SUBSCRIBE -> {
                    binding.titleText.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.GONE
                    binding.tvVideoHint.visibility = View.GONE
                }
                RewardType.VIDEO -> {
                    binding.titleText.visibility = View.GONE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.tvVideoHint.visibility = View.VISIBLE
                }
            }
        }
        this.unlockType = unlockType
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting on rlAccess defers the start until that view's queue runs, after the attach
        // pass.
        binding.rlAccess.post(SubViewAnimationStarter(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel so the cancel and end callbacks do not fire into a
        // view leaving the window.
        animator?.let {
            animator?.removeAllUpdateListeners()
            animator?.removeAllListeners()
            animator?.cancel()
        }
    }

}
