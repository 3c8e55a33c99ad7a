/*
 * Shows a subscribe-or-unlock overlay and passes taps on it to a listener. The unlockType setter
 * switches which of three text views are visible. A tap on the access button calls
 * onSubscribeClick or onVideoUnlockClick, depending on unlockType at the moment of the tap. A tap
 * on the underlined hint always calls onSubscribeClick. Attaching to a window posts a
 * SubscribeBlurRunnable to the button, and detaching stops any animator that has been set.
 */
package com.tortalia.cartoon.editor.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.core.base.common.subscribe.SubscribeEntry
import app.core.base.common.widget.SubscribeBlurRunnable
import app.util.thread.DebugUtils as ThreadUtils
import app.common.AppContext as AppUtils
import com.tortalia.cartoon.editor.R

class SubscribeBlurView : RelativeLayout {
    @Volatile
    var videoUrl: String? = null
    private var listener: SubscribeBlurViewListener? = null
    var enterType = SubscribeEntry.EnterType.EditTheme
    var animator: ObjectAnimator? = null
    var unlockType: UnlockType = UnlockType.SUBSCRIBE
        set(value) {
            // The visibility switch goes through ThreadUtils.runOnUiThread, and the field is
            // assigned right after that call. If the block runs later, a click can already see the
            // new type before the views change.
            ThreadUtils.runOnUiThread {
                // SUBSCRIBE shows only tv_subscribe. VIDEO hides it and shows the video label
                // together with the underlined hint.
                when (value) {
                    UnlockType.SUBSCRIBE -> {
                        findViewById<CommonTextView>(R.id.tv_subscribe).visibility = View.VISIBLE
                        findViewById<CommonTextView>(R.id.tv_video).visibility = View.GONE
                        findViewById<CommonTextView>(R.id.tv_video_hint).visibility = View.GONE
                    }
                    UnlockType.VIDEO -> {
                        findViewById<CommonTextView>(R.id.tv_subscribe).visibility = View.GONE
                        findViewById<CommonTextView>(R.id.tv_video).visibility = View.VISIBLE
                        findViewById<CommonTextView>(R.id.tv_video_hint).visibility = View.VISIBLE
                    }
                }
            }
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.subscribe_blur_view, this)
        findViewById<RelativeLayout>(R.id.rl_access).apply {
            // Clips the button's children to its outline, so content drawn inside follows the
            // button's shape.
            clipToOutline = true
        }
        AppUtils.setClickListener(findViewById<RelativeLayout>(R.id.rl_access)) {
            // The type is read when the tap happens, not when the listener is installed.
            when (unlockType) {
                UnlockType.SUBSCRIBE -> {
                    listener?.onSubscribeClick(enterType, videoUrl)
                }
                UnlockType.VIDEO -> {
                    listener?.onVideoUnlockClick(enterType, videoUrl)
                }
            }
        }
        // The hint sends the user to subscribe even in VIDEO mode, which gives that mode a second
        // route.
        AppUtils.setClickListener(findViewById<CommonTextView>(R.id.tv_video_hint)) {
            listener?.onSubscribeClick(enterType, videoUrl)
        }
        findViewById<CommonTextView>(R.id.tv_video_hint).apply {
            // Assigning flags replaces every other paint flag with the underline flag alone, so
            // anti-aliasing has to be turned back on in the next line.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting puts the runnable in the button's message queue, so it runs after the attach
        // call has returned.
        findViewById<RelativeLayout>(R.id.rl_access).post(SubscribeBlurRunnable(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.run {
            // Listeners are removed before cancel(), because cancel would otherwise call their
            // cancel and end callbacks on a view that has already left the window.
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
    }

    fun setListener(listener: SubscribeBlurViewListener) {
        this.listener = listener
    }

    enum class UnlockType {
        SUBSCRIBE,
        VIDEO
    }

    interface SubscribeBlurViewListener {
        fun onSubscribeClick(enterType: SubscribeEntry.EnterType, path: String?)
        fun onVideoUnlockClick(enterType: SubscribeEntry.EnterType, path: String?)
    }

}
