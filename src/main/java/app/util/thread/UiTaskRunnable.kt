/*
 * Adapts a lambda to Runnable for posting on the main-thread Handler.
 */
package app.util.thread

class UiTaskRunnable(private val task: () -> Unit) : Runnable {
  override fun run() {
    task()
  }
}
