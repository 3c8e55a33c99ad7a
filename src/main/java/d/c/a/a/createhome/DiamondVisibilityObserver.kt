/*
 * Hides the diamond icon in the main navigation bar when the observed flag turns true.
 */
package d.c.a.a.createhome

import android.view.View
import androidx.lifecycle.Observer
import com.tortalia.cartoon.editor.home.MainActivity

class DiamondVisibilityObserver(
    private val activity: MainActivity
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A false value does nothing, so this observer never makes the diamond visible again.
        if (value) {
            val binding = activity.binding
            val navWidget = binding.navBar
            navWidget.setDiamondVisibility(View.GONE)
        }
    }
}
