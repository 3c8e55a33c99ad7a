/*
 * Hides the home fragment's network-tips view, undoing ShowLoadingAction on the same view.
 */
package d.c.a.a.createhome

import android.view.View
import com.tortalia.cartoon.editor.home.HomeArtFragment

class HideLoadingAction(
    private val fragment: HomeArtFragment
) : () -> Unit {
    override fun invoke() {
        val fragmentBinding = fragment.binding
        val loadingLayout = fragmentBinding.scrollContent.networkTips
        val loadingView = loadingLayout.root
        // GONE also removes the view's space from the layout, not just its drawing.
        loadingView.visibility = View.GONE
    }
}
