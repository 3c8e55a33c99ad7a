/*
 * Loading dialog that cannot be cancelled and plays a looping Lottie animation. If it stays shown
 * for 30 s, its message changes to a long-wait hint.
 */
package app.swap.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.DialogSwapLoadingBinding
import editor.base.BaseDialog

class SwapLoadingDialog(context: Context) : BaseDialog(context, R.style.loadingDialog) {
    var binding: DialogSwapLoadingBinding
    val dismissRunnable: Runnable
    var handler: Handler

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }


    /**
     * The binding is inflated and set as content when the object is constructed, before onCreate,
     * so the views exist as soon as the dialog does.
     */
    init {
        handler = Handler(Looper.getMainLooper())
        dismissRunnable = LoadingTextRunnable(this)
        binding = DialogSwapLoadingBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.rootLayout)

    }

    /**
     * Removing the pending runnable keeps a dismissed dialog from having its text changed later.
     * removeCallbacks drops every queued copy, even if show() ran more than once.
     */
    override fun dismiss() {
        super.dismiss()
        handler.removeCallbacks(dismissRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach resets the message and restarts the animation from progress 0, so a reshown
        // dialog starts fresh.
        binding.messageText.setText(R.string.long_weight)
        binding.animationView.run {
            setVisibility(View.VISIBLE)
            setImageAssetsFolder("images")
            setAnimation("lottle/swap_loading.json")
            // Int.MAX_VALUE repeats make the animation effectively loop until the dialog goes
            // away.
            setRepeatCount(Int.MAX_VALUE)
            setProgress(0.0f)
            playAnimation()
        }
    }

    override fun show() {
        super.show()
        // After 30 s the message switches to the long-wait hint
        handler.postDelayed(dismissRunnable, 30000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


}
