package app.popup.create

import android.view.View
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView

internal class CreatePromptToggleListener(private val promptView: CreatePromptView) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        promptView.apply {
            // With an image attached, the tap drops it and resets the icon and text, then asks for
            // a new image. Otherwise it asks for one.
            if (hasImage) {
                hasImage = false
                binding.iconView.setImageResource(R.drawable.gen_img_up)
                binding.toggleText.setText(R.string.tap_or_drop_image)
                listener?.onImageClick()
            } else {
                listener?.onImageClick()
            }
        }
    }
}
