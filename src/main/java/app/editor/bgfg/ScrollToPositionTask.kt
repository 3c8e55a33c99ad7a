/*
 * Jumps thirdList to position with no animation or centering; ScrollCenterTask posts it.
 */
package app.editor.bgfg

class ScrollToPositionTask(private val fragment: SceneFragment,
    private val position: Int) : Runnable {

    override fun run() {
        fragment.binding.thirdList.scrollToPosition(position)
    }
}
