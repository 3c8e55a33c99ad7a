/*
 * Reacts to keyboard changes on the main screen. It pads the root above the keyboard, switches the
 * video fragment into compact mode, and shrinks the bottom bar's container height while the
 * keyboard is visible.
 */
package d.c.a.a.createhome

import androidx.constraintlayout.widget.ConstraintLayout
import app.serverclock.ActivityHelper
import app.common.AppContext
import com.tortalia.cartoon.editor.home.MainActivity

class MainInsetsListener(
    private val activity: MainActivity
) : ActivityHelper.InsetListener {

    override fun onInsetChanged(keyboardVisible: Boolean, keyboardHeight: Int) {
        // Bottom padding matches the keyboard height while it is shown and is cleared when it is hidden.
        if (keyboardVisible) {
            activity.binding.rootContainer.setPadding(0, 0, 0, keyboardHeight)
        } else {
            activity.binding.rootContainer.setPadding(0, 0, 0, 0)
        }

        val swapFragment = activity.swapFragment
        // The swap fragment must be a non-null HomeVideoFragment; a null value or another fragment
        // type throws here.
        val videoFragment = swapFragment as HomeVideoFragment?
        videoFragment!!.compactLayout = keyboardVisible

        val binding = activity.binding
        val navWidget = binding.bottomBar
        val baseNavLayout = navWidget.binding

        // Heights are in dp. At density 3.0, 48 becomes (144 + 0.5) = 144 px and 66 becomes (198 +
        // 0.5) = 198 px; the +0.5 rounds to the nearest pixel before truncation.
        val offsetHeight = if (keyboardVisible) 48 else 66
        val heightSpec = baseNavLayout.containerLayout

        var layoutParams = heightSpec.layoutParams
        if (layoutParams !is ConstraintLayout.LayoutParams) {
            layoutParams = null
        }
        // The height only changes when the container's params are ConstraintLayout params.
        if (layoutParams != null) {
            val context = AppContext.context
            val resources = context.resources
            val density = resources.displayMetrics.density
            layoutParams.height = (offsetHeight * density + 0.5f).toInt()
        }
        heightSpec.layoutParams = layoutParams
    }
}
