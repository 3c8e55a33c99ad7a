/*
 * Clears the fragment's scrolling flag, which PasterGroupScrollListener checks before reacting to
 * scroll changes.
 */
package app.editor.paster

class ClearScrollLockRunnable(private val fragment: PasterFragment) : Runnable {

  override fun run() {
    fragment.scrolling = false
  }
}
