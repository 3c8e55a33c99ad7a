/*
 * Builds a feedback dialog from a layout binding. It rounds and colours two views, fills
 * submitText with the remaining create count, and wires descriptionText and titleText so that a
 * tap on either dismisses the dialog. All setup happens in the constructor, so the text shows the
 * count at creation time.
 */
package app.popup.create

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import app.ai.draw.AiConfigManager
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateFeedbackViewBinding
import editor.base.BaseDialog

class FeedbackDialog(activity: Activity) :
    BaseDialog(
        activity, R.style.transparent_dialog, false
    ) {

    lateinit var binding: LayoutCreateFeedbackViewBinding

    init {
        binding = LayoutCreateFeedbackViewBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.rootLayout)

        binding.buttonContainer.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                // Converts 16 dp to whole pixels with rounding: at density 2.0 this gives
                // 16*2+0.5=32.5, truncated to 32.
                setCornerRadius((16 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#1F1F1F"))
            }
        }

        binding.descriptionText.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                setCornerRadius((22 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#52F9C3"))
            }
        }
        // The count is read once here and does not update while the dialog is open.
        binding.submitText.apply {
            text = context.getString(
                R.string.dialog_feedback_submit,
                AiConfigManager.instance.createLimitConfig.remainingCount().toString()
            )
        }

        binding.descriptionText.setOnClickListener(
            FeedbackDismissListener(
                this
            )
        )
        binding.titleText.setOnClickListener(
            FeedbackCancelListener(
                this
            )
        )
    }

}
