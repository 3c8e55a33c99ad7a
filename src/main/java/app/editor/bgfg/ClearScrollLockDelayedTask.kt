/*
 * Clears the fragment's isScrolling flag when run, so ScrollChangeListener resumes group checks.
 */
package app.editor.bgfg

class ClearScrollLockDelayedTask(private val fragment: SceneFragment) : Runnable {

    override fun run() {
        fragment.isScrolling = false
    }
}
