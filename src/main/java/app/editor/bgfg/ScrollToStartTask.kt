/*
 * Smoothly scrolls the horizontal scroll view back to its left edge at 0, 0.
 */
package app.editor.bgfg

class ScrollToStartTask(private val fragment: SceneFragment) : Runnable {

    override fun run() {
        fragment.binding.scrollView.smoothScrollTo(0, 0)
    }
}
