/*
 * Resets isScrolling to false, letting scroll events update the current group again.
 */
package app.editor.bgfg

class ClearScrollLockPostTask(private val fragment: SceneFragment) : Runnable {

    override fun run() {
        fragment.isScrolling = false
    }
}
