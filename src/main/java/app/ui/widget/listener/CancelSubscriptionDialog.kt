/*
 * Dialog asking whether to cancel or keep a plan. init inflates and styles the layout and wires
 * two buttons; each button dismisses the dialog, then calls the matching listener method. title
 * and subtitle are copied into their views only in onCreate, so they must be set before the dialog
 * is first shown.
 */
package app.ui.widget.listener

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.cache.model.EncryptedBitmapLoader
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.DialogPlCancelBinding
import editor.base.BaseDialog

class CancelSubscriptionDialog(
    activity: Activity,
    val listener: CancelSubscriptionListener
) :
    BaseDialog(activity, R.style.PlCancelDialogTheme, true) {

    var binding: DialogPlCancelBinding =
        DialogPlCancelBinding.inflate(LayoutInflater.from(context), null, false)

    var title = ""
    var subtitle = ""

    init {
        val view = binding.root
        setContentView(view)
        // If the loader returns null, the icon keeps whatever image the layout gives it.
        EncryptedBitmapLoader.loadEncryptedBitmap("p_top_bn_new.model")?.let {
            binding.iconImage.setImageBitmap(it)
        }

        binding.linearLayout.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Converts dp to the nearest whole pixel: density 2.75 gives 27.5 + 0.5 = 28, so
                // the radius is 28 px.
                setCornerRadius((10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#424242"))
            }
        binding.secondaryText.setText(R.string.keep_current_plan)

        binding.frameLayout.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setCornerRadius((25 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat())
                setColors(
                    intArrayOf(Color.parseColor("#FFEAB9"), Color.parseColor("#F2B877"))
                )
                setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            }
        binding.thirdText.setOnClickListener(CancelClickListener(this))
        binding.frameLayout.setOnClickListener(KeepClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // title goes into fourthText and subtitle into primaryText; changing either later has no
        // effect on a dialog that is already created.
        binding.fourthText.text = title
        binding.primaryText.text = subtitle
    }


    /**
     * Both methods are called after dismiss, one from each button listener.
     */
    interface CancelSubscriptionListener {
        fun onKeep()
        fun onCancel()
    }

}
