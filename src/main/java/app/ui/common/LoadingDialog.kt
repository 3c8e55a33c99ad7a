/*
 * Loading dialog whose icon spins while the dialog is attached to a window. The back key can
 * cancel it, but touches outside cannot.
 */
package app.ui.common

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.tortalia.cartoon.editor.R
import editor.base.BaseDialog

class LoadingDialog : BaseDialog {

    constructor(context: Context) : super(context, 2131821235) {

        setContentView(2131427382)

        loadingIcon = findViewById<ImageView>(R.id.iv_loading)!!

    }

    lateinit var loadingIcon: ImageView

    public override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        // The start is posted so that it runs after layout, when the icon's size is known for the
        // rotation pivot.
        loadingIcon.post(LoadingSpinnerStarter(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingIcon.clearAnimation()
    }
}
