/*
 * Confirms the guide. With no style chosen, it shows a long toast asking for one and keeps the
 * guide open; otherwise it asks the listener, if one is set, to dismiss.
 */
package app.ui.widget.listener

import android.content.Context
import android.view.View
import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.subscribe.ui.widget.pl.PlGuideView

class GuideActionClickListener(
    val guide: PlGuideView,
    val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        val mode = guide.mode
        if (mode == null) {
            Toast.makeText(
                context,
                R.string.select_style,
                Toast.LENGTH_LONG
            ).show()
        } else {
            guide.listener?.onDismiss()
        }
    }

}
