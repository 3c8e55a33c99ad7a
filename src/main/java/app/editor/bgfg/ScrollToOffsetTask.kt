/*
 * Smoothly scrolls the fragment's horizontal scroll view to scrollX, keeping y at 0.
 */
package app.editor.bgfg

class ScrollToOffsetTask(private val fragment: SceneFragment,
    private val scrollX: Int) : Runnable {

    override fun run() {
        fragment.binding.scrollView.smoothScrollTo(scrollX, 0)
    }
}
