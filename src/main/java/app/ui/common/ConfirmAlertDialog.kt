/*
 * Confirmation dialog with an optional title, message and two buttons, built on BaseDialog. The
 * binding is inflated and set as content in the constructor, so the views exist before onCreate
 * runs. onCreate then fills in and shows only the parts whose text is non-null. It also wires both
 * buttons to one DialogButtonClickListener, which reports presses to clickListener.
 */
package app.ui.common

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.tortalia.cartoon.editor.databinding.CustomAlertDialogBinding
import editor.base.BaseDialog

class ConfirmAlertDialog(

    activity: Activity,

    /**
     * 标题
     */
    title: String?,

    /**
     * 提示内容
     */
    var message: String?,

    /**
     * 确定按钮名字
     */
    var positiveButton: String?,

    /**
     * 取消按钮名字
     */
    var negativeButton: String?,

    /**
     * 点击事件
     */
    var clickListener: DialogInterface.OnClickListener?,

    /**
     * 按钮文字是否大写
     */
    var allCaps: Boolean

) : BaseDialog(activity, 2131821234) {

    /**
     * 标题内容
     */
    var title: String? = title

    lateinit var binding: CustomAlertDialogBinding

    init {

        binding = CustomAlertDialogBinding.inflate(LayoutInflater.from(context), null, false)

        setContentView(binding.getRoot())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Parts left null keep the visibility the layout gives them. The texts are read only here,
        // so changing them after the dialog is created has no effect on what is shown.
        if (title != null) {

            binding.titleText.setVisibility(View.VISIBLE)
            binding.titleText.setText(title)

        }

        if (message != null) {

            binding.messageText.setVisibility(View.VISIBLE)
            binding.messageText.setText(message)

        }

        // The positive text goes on secondButton and the negative text on firstButton, which
        // matches how DialogButtonClickListener maps the buttons to BUTTON_POSITIVE and
        // BUTTON_NEGATIVE.
        if (positiveButton != null) {

            binding.secondButton.setVisibility(View.VISIBLE)
            binding.secondButton.setText(positiveButton)
            binding.secondButton.setAllCaps(this.allCaps)

        }

        if (negativeButton != null) {

            binding.firstButton.setVisibility(View.VISIBLE)
            binding.firstButton.setText(negativeButton)
            binding.firstButton.setAllCaps(this.allCaps)

        }

        val dialogButtonClickListener: DialogButtonClickListener = DialogButtonClickListener(this)

        binding.firstButton.setOnClickListener(dialogButtonClickListener)
        binding.secondButton.setOnClickListener(dialogButtonClickListener)

    }

}
