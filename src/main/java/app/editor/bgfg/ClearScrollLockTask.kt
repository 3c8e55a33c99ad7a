/*
 * Sets isScrolling back to false so ScrollChangeListener stops ignoring scroll events.
 */
package app.editor.bgfg

class ClearScrollLockTask(private val fragment: SceneFragment) : Runnable {

    override fun run() {
        fragment.isScrolling = false
    }
}
