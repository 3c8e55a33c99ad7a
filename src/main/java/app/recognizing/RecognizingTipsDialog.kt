/*
 * Shows the recognizing tips layout as a dialog. A tap on the frame container and a cancel each
 * pass the optional listener to their own handler.
 */
package app.recognizing

import android.app.Activity
import android.view.LayoutInflater
import editor.base.BaseDialog
import com.tortalia.cartoon.editor.databinding.WidgetRecognizingTipsBinding

class RecognizingTipsDialog(activity: Activity, listener: OnTipsDismissListener?) :
  BaseDialog(activity, 2131821232, true) {
  private val binding =
    WidgetRecognizingTipsBinding.inflate(LayoutInflater.from(context), null, false)

  init {
    setContentView(binding.root)
    binding.frameContainer.setOnClickListener(
      DialogButtonClickListener(this@RecognizingTipsDialog, listener)
    )
    setOnCancelListener(ResultCancelListener(listener))
  }

  /**
   * Declares no methods. The click handler casts it to ActivityCallback, so a plain implementation
   * fails there.
   */
  interface OnTipsDismissListener
}
