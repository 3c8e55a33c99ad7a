/*
 * Adapts a Kotlin lambda to Runnable so that DebugUtils.execute can schedule it.
 */
package app.util.thread

class BackgroundTaskRunnable(private val task: () -> Unit) : Runnable {
  override fun run() {
    task()
  }
}
