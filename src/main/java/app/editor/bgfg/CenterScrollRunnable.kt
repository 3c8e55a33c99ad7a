/*
 * Smoothly scrolls the fragment's horizontal scroll view to a target built from the layout's x,
 * the screen width and scrollAmount.
 */
package app.editor.bgfg

import android.widget.RelativeLayout

class CenterScrollRunnable(private val fragment: SceneFragment,
    private val layout: RelativeLayout,
    private val screenWidth: Int,
    private val scrollAmount: Int) : Runnable {

    override fun run() {
        // Example: x 900, screenWidth 1080, scrollAmount 200 gives offset 360 and target 460.
        val scrollOffset = layout.x.toInt() - screenWidth / 2
        fragment.binding.scrollView.smoothScrollTo(scrollAmount / 2 + scrollOffset, 0)
    }
}
