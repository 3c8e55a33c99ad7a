/*
 * Shows a content warning that lets the user continue or cancel. The constructor inflates the
 * layout, loads the warning image, styles the button area and wires the two buttons. Only the
 * continue path calls listener.onConfirm.
 */
package app.popup.create

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import app.cache.model.EncryptedBitmapLoader
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateNsfwViewBinding
import editor.base.BaseDialog

/**
 * listener is a public var, so a caller can swap or clear it after construction; when it is null,
 * continue only dismisses.
 */
class NsfwDialog(activity: Activity, var listener: ConfirmListener?) :
    BaseDialog(activity, R.style.transparent_dialog, false) {

    lateinit var binding: LayoutCreateNsfwViewBinding

    interface ConfirmListener {
        fun onConfirm()
    }

    init {
        binding = LayoutCreateNsfwViewBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.rootLayout)

        // When the loader returns null, setImageBitmap is skipped and warningImage keeps whatever
        // the layout gives it.
        EncryptedBitmapLoader.loadEncryptedBitmap(
            "nw_top_new.model"
        )?.let {
            binding.warningImage.setImageBitmap(it)
        }

        binding.buttonContainer.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                setCornerRadius((16 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#1F1F1F"))
            }
        }
        binding.continueButton.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                // 22 dp rounded to pixels, for example 22*3.0+0.5=66.5, truncated to 66 at density
                // 3.0.
                setCornerRadius((22 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#52F9C3"))
            }
        }

        // continueButton confirms and cancelButton cancels. Both report the click before dismissing.
        binding.continueButton.setOnClickListener(
            NsfwContinueClickListener(
                this
            )
        )
        binding.cancelButton.setOnClickListener(
            NsfwCancelClickListener(
                this
            )
        )
    }

}
