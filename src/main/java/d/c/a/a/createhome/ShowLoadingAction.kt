/*
 * Shows the home fragment's network-tips view and pushes its content below the status bar;
 * HideLoadingAction hides the same view.
 */
package d.c.a.a.createhome

import android.view.View
import app.serverclock.ActivityHelper
import com.tortalia.cartoon.editor.home.HomeArtFragment

class ShowLoadingAction(
    private val fragment: HomeArtFragment
) : () -> Unit {
    override fun invoke() {
        val fragmentBinding = fragment.binding
        val loadingLayout = fragmentBinding.scrollContent.networkTips
        val loadingView = loadingLayout.root
        // The status-bar height is read on each call, so the padding follows the current context.
        val statusBarHeight = ActivityHelper.getStatusBarHeight(fragment.context)
        // Only the top padding is set; the other sides are reset to 0.
        loadingView.setPadding(0, statusBarHeight, 0, 0)
        loadingView.visibility = View.VISIBLE
    }
}
